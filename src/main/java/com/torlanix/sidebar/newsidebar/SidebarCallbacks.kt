/*
 * Holds one of each drawer data model as a lateinit property. Reading one before it has been
 * assigned throws UninitializedPropertyAccessException.
 */
package com.torlanix.sidebar.newsidebar

import com.torlanix.data.model.activity.ActivityList
import com.torlanix.data.model.category.ShopCategoryList
import com.torlanix.data.model.cms.attribute.customsidebar.CmsSidebarInfo
import com.torlanix.data.model.php.PhpCouponList
import com.torlanix.data.model.shopinfo.ShopIntroduction

/**
 * The drawer data SidebarDataSource fetched, replayed once its part is cached.
 */
class SidebarCallbacks {
    lateinit var shopIntroduction: ShopIntroduction
    lateinit var cmsSidebarInfo: CmsSidebarInfo
    lateinit var activityList: ActivityList
    lateinit var shopCategoryList: ShopCategoryList
    lateinit var couponList: PhpCouponList
}
