/*
 * Tracks which sidebar parts a screen has already received and starts referee requests, whose
 * results reach the callback interfaces declared here through subscriber objects. CmsSidebarMapper
 * reads and sets the load flags, so the same presenter instance has to be passed through the
 * sidebar chain for them to take effect.
 */
package com.torlanix.sidebar.newsidebar

import com.torlanix.base.config.AppConfig
import com.torlanix.base.retrofit.ApiCaller
import com.torlanix.data.model.activity.ActivityList
import com.torlanix.data.model.category.ShopCategoryList
import com.torlanix.data.model.cms.attribute.customsidebar.CmsSidebarInfo
import com.torlanix.data.model.php.PhpCouponList
import com.torlanix.data.model.referee.IsHasRefereeInfo
import com.torlanix.data.model.referee.LocationRefereeSetting
import com.torlanix.data.model.shopinfo.ShopIntroduction
import com.torlanix.retrofit.TorlaNixApiClient

class SidebarRefereePresenter {

    /**
     * These flags belong to one presenter, unlike the process-wide cache flags in
     * SidebarDataSource; a new presenter starts with all of them false.
     */
    internal var introductionLoaded = false
    internal var cmsInfoLoaded = false
    internal var categoryLoaded = false
    internal var refereeLoaded = false
    internal var couponLoaded = false

    /**
     * Every referee subscription is handed to this caller.
     */
    internal val apiCaller = ApiCaller()

    fun loadRefereeInfo(listener: RefereeInfoCallback, guid: String, isLogin: Boolean) {
        // The shop id is read from AppConfig at call time, together with the given guid and login
        // state.
        apiCaller.add(TorlaNixApiClient.getRefereeInfo(AppConfig.getInstance().shopId, guid, isLogin)
            .subscribeWith(RefereeInfoSubscriber(listener)))
    }

    /**
     * The result reaches the callback only through RefereeSettingSubscriber.
     */
    fun loadRefereeSetting(callback: LocationRefereeCallback) {
        apiCaller.add(TorlaNixApiClient.getLocationRefereeSetting(AppConfig.getInstance().shopId)
            .subscribeWith(RefereeSettingSubscriber(callback)))
    }

    /**
     * Receives the sidebar loading events; CmsSidebarMapper calls onShopIntroductionLoaded only
     * while introductionLoaded is still false.
     */
    interface SidebarListener {
        fun onLoadStarted()
        fun onLoadComplete()
        fun onShopIntroductionLoaded(shopIntroduction: ShopIntroduction)

        fun onActivityListLoaded(activityList: ActivityList)
        fun onShopCategoryListLoaded(shopCategoryList: ShopCategoryList)

        fun onCmsSidebarInfoLoaded(cmsSidebarInfo: CmsSidebarInfo)

        fun onLoadFailed(throwable: Throwable)
        fun onError(throwable: Throwable)
    }

    interface RefereeInfoCallback {
        fun onRefereeInfoLoaded(refereeInfo: IsHasRefereeInfo)
    }

    interface LocationRefereeCallback {
        fun onLocationRefereeLoaded(refereeSetting: LocationRefereeSetting)
    }

    interface CouponListCallback {
        fun onCouponListLoaded(couponList: PhpCouponList)
    }
}
