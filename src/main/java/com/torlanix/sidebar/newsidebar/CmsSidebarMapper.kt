/*
 * Works as an RxJava function that takes a loaded shop introduction. The first time, it saves the
 * shop name and hands the introduction to the listener. It then continues with the CMS sidebar
 * request through SidebarDataSource.fetchOrCallback, unless the presenter already reports both CMS
 * and category data loaded.
 */
package com.torlanix.sidebar.newsidebar

import com.torlanix.AppContextHolder
import com.torlanix.base.config.AppConfig
import com.torlanix.data.model.cms.attribute.customsidebar.CmsSidebarInfo
import com.torlanix.data.model.shopinfo.ShopIntroduction
import com.torlanix.preference.ShopPreferences
import com.torlanix.retrofit.TorlaNixApiClient
import io.reactivex.Flowable
import io.reactivex.functions.Function

/**
 * 取得商店介紹後，在這邊接續取得CMS側邊欄資料
 */
class CmsSidebarMapper(private val presenter: SidebarRefereePresenter,
                       private val listener: SidebarRefereePresenter.SidebarListener) : Function<Any, Flowable<CmsSidebarInfo>> {

    override fun apply(result: Any): Flowable<CmsSidebarInfo> {
        // Any other input type fails here with a ClassCastException.
        val shopIntroduction = result as ShopIntroduction
        if (!presenter.introductionLoaded) {
            presenter.introductionLoaded = true
            val shopInfoHelper = ShopPreferences(AppContextHolder.getContext())
            shopIntroduction.ShopIntroduceEntity?.let { shopInfoHelper.saveShopName(it.ShopName) }
            listener.onShopIntroductionLoaded(shopIntroduction)
        }
        // When both flags are true, the chain emits nothing more; otherwise a cached CMS result is
        // replayed, or the API result is stored and marked cached.
        return if (presenter.cmsInfoLoaded && presenter.categoryLoaded) Flowable.empty<CmsSidebarInfo>()
        else SidebarDataSource.fetchOrCallback(
            SidebarDataSource.cmsSidebarCached,
            TorlaNixApiClient.getCmsSidebarInfo(AppConfig.getInstance().shopId),
            { Flowable.just(SidebarDataSource.loadedData.cmsSidebarInfo) },
            { SidebarDataSource.loadedData.cmsSidebarInfo = it },
            { SidebarDataSource.cmsSidebarCached = true })
    }
}
