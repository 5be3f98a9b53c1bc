package com.torlanix.sidebar.newsidebar

import com.torlanix.data.model.activity.ActivityList
import com.torlanix.data.model.cms.attribute.customsidebar.CmsSidebarInfo
import com.torlanix.data.model.php.PhpCouponList
import com.torlanix.data.model.referee.IsHasRefereeInfo
import com.torlanix.data.model.referee.LocationRefereeSetting
import com.torlanix.data.model.shopinfo.ShopIntroduction
import com.torlanix.base.retrofit.ApiSubscriber
import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.reactivex.subscribers.DisposableSubscriber
import org.reactivestreams.Publisher

/**
 * The steps of the drawer's data chain (SidebarPresenter.fetchSidebarData): shop introduction,
 * CMS sidebar info, categories, then activities.
 */

/** Hands over the CMS sidebar info once per presenter. */
private fun onCmsSidebarInfo(presenter: SidebarRefereePresenter, listener: SidebarRefereePresenter.SidebarListener,
                             cmsSidebarInfo: CmsSidebarInfo) {
    if (!presenter.cmsInfoLoaded) {
        presenter.cmsInfoLoaded = true
        listener.onCmsSidebarInfoLoaded(cmsSidebarInfo)
    }
}

/**
 * After the CMS sidebar info, fetches the shop's categories.
 */
class ShopCategoryFlatMap(private val presenter: SidebarRefereePresenter,
                          private val listener: SidebarRefereePresenter.SidebarListener) :
    Function<CmsSidebarInfo, Publisher<Any>> {

    override fun apply(cmsSidebarInfo: CmsSidebarInfo): Publisher<Any> {
        onCmsSidebarInfo(presenter, listener, cmsSidebarInfo)
        return SidebarDataSource.fetchShopCategoryList().map<Any> {
            if (!presenter.categoryLoaded) {
                presenter.categoryLoaded = true
                listener.onShopCategoryListLoaded(it)
            }
            it
        }
    }
}

/**
 * With the category menu off: the introduction and the CMS sidebar info, and no categories.
 */
class IntroductionOnlyFlatMap(private val presenter: SidebarRefereePresenter,
                              private val listener: SidebarRefereePresenter.SidebarListener) :
    Function<ShopIntroduction, Publisher<Any>> {

    override fun apply(shopIntroduction: ShopIntroduction): Publisher<Any> {
        return CmsSidebarMapper(presenter, listener).apply(shopIntroduction).map<Any> {
            onCmsSidebarInfo(presenter, listener, it)
            presenter.categoryLoaded = true
            it
        }
    }
}

/**
 * An introduction, CMS or category error is reported and the chain goes on to the activities.
 */
class IntroductionErrorFallback(private val listener: SidebarRefereePresenter.SidebarListener) :
    Function<Throwable, Publisher<Any>> {

    override fun apply(throwable: Throwable): Publisher<Any> {
        listener.onError(throwable)
        return Flowable.just(throwable)
    }
}

/**
 * Fetches the shop's activities.
 */
class ActivityListFlatMap(presenter: SidebarRefereePresenter,
                          listener: SidebarRefereePresenter.SidebarListener) :
    Function<Any, Publisher<ActivityList>> {

    override fun apply(previous: Any): Publisher<ActivityList> = SidebarDataSource.fetchActivityList()
}

/**
 * An activity list error is reported and ends the chain.
 */
class ActivityErrorFallback(private val listener: SidebarRefereePresenter.SidebarListener) :
    Function<Throwable, Publisher<ActivityList>> {

    override fun apply(throwable: Throwable): Publisher<ActivityList> {
        listener.onError(throwable)
        return Flowable.empty()
    }
}

/**
 * The end of the chain: the load starts, the activities arrive, the load completes.
 */
class ActivitySubscriber(presenter: SidebarRefereePresenter,
                         private val listener: SidebarRefereePresenter.SidebarListener) :
    DisposableSubscriber<ActivityList>() {

    override fun onStart() {
        listener.onLoadStarted()
        super.onStart()
    }

    override fun onNext(activityList: ActivityList) {
        listener.onActivityListLoaded(activityList)
    }

    override fun onError(throwable: Throwable) {
        listener.onLoadFailed(throwable)
    }

    override fun onComplete() {
        listener.onLoadComplete()
    }
}

class CouponListSubscriber(private val presenter: SidebarRefereePresenter,
                           private val callback: SidebarRefereePresenter.CouponListCallback) :
    ApiSubscriber<PhpCouponList>() {

    override fun onNext(couponList: PhpCouponList) {
        presenter.couponLoaded = true
        callback.onCouponListLoaded(couponList)
    }
}

class RefereeInfoSubscriber(private val callback: SidebarRefereePresenter.RefereeInfoCallback) :
    ApiSubscriber<IsHasRefereeInfo>() {

    override fun onNext(refereeInfo: IsHasRefereeInfo) {
        callback.onRefereeInfoLoaded(refereeInfo)
    }
}

class RefereeSettingSubscriber(private val callback: SidebarRefereePresenter.LocationRefereeCallback) :
    ApiSubscriber<LocationRefereeSetting>() {

    override fun onNext(refereeSetting: LocationRefereeSetting) {
        callback.onLocationRefereeLoaded(refereeSetting)
    }
}
