/*
 * Keeps sidebar data for the whole process: each fetch returns either a replay of the stored value
 * or the API Flowable, mapped so each emitted item is stored and its cached flag set. The flags
 * live on this singleton, so once any caller has loaded a part, later calls replay it.
 * CmsSidebarMapper and the coupon lambdas reuse fetchOrCallback with the internal flags.
 */
package com.torlanix.sidebar.newsidebar

import com.torlanix.base.config.AppConfig
import com.torlanix.data.model.activity.ActivityList
import com.torlanix.data.model.category.ShopCategoryList
import com.torlanix.data.model.php.PhpCouponList
import com.torlanix.data.model.shopinfo.ShopIntroduction
import com.torlanix.retrofit.TorlaNixApiClient
import io.reactivex.Flowable

/**
 * 資料源類別
 */
object SidebarDataSource {

    /**
     * A flag turns true only after an item has passed through the map step, so a request that
     * fails or emits nothing leaves it false and the next call goes to the API again.
     */
    private var introductionCached: Boolean = false
    internal var cmsSidebarCached: Boolean = false
    private var activityCached: Boolean = false
    private var categoryCached: Boolean = false
    internal var couponCached: Boolean = false

    /**
     * Once cached, the call replays the stored value instead of using the API result.
     */
    fun fetchShopIntroduction(): Flowable<ShopIntroduction> {
        return fetchOrCallback(
            introductionCached,
            TorlaNixApiClient.getShopIntroduction(AppConfig.getInstance().shopId),
            { Flowable.just(loadedData.shopIntroduction) },
            { loadedData.shopIntroduction = it },
            { introductionCached = true })
    }

    fun fetchActivityList(): Flowable<ActivityList> {
        return fetchOrCallback(
            activityCached,
            TorlaNixApiClient.getActivityList(AppConfig.getInstance().shopId),
            { Flowable.just(loadedData.activityList) },
            { loadedData.activityList = it },
            { activityCached = true })
    }

    fun fetchShopCategoryList(): Flowable<ShopCategoryList> {
        return fetchOrCallback(
            categoryCached,
            TorlaNixApiClient.getShopCategoryList(AppConfig.getInstance().shopId),
            { Flowable.just(loadedData.shopCategoryList) },
            { loadedData.shopCategoryList = it },
            { categoryCached = true })
    }

    /**
     * 已取得過時改用 fromCache，否則取得後依序呼叫 onLoaded 與 onFinished
     */
    internal fun <T> fetchOrCallback(cached: Boolean,
                                     source: Flowable<T>,
                                     fromCache: () -> Flowable<T>,
                                     onLoaded: (T) -> Unit,
                                     onFinished: () -> Unit) =
        if (cached) fromCache()
        else source.map {
            // The cached flag is read when fetchOrCallback is called, not on subscription; the
            // source argument is built either way but is only returned when not cached. Storing
            // runs before marking, so the flag is set only after the value is in loadedData.
            onLoaded(it)
            onFinished()
            it
        }

    /**
     * The coupon list's parts for fetchOrCallback: replay the stored list, store a fetched one,
     * mark it cached.
     */
    internal val couponFromCache: () -> Flowable<PhpCouponList> = { Flowable.just(loadedData.couponList) }
    internal val storeCouponList: (PhpCouponList) -> Unit = { loadedData.couponList = it }
    internal val markCouponCached: () -> Unit = { couponCached = true }

    private val requestFactory: SidebarRequestFactory = SidebarRequestFactory()
    /**
     * Shared store that the fromCache lambdas read and the onLoaded lambdas write.
     */
    internal val loadedData: SidebarCallbacks = SidebarCallbacks()
}
