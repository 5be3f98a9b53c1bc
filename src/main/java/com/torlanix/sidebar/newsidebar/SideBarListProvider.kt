package com.torlanix.sidebar.newsidebar

import com.torlanix.shopintroduction.ShopIntroductionFragment
import com.torlanix.sidebar.item.SideBarItem
import com.torlanix.sidebar.item.SideBarSpacer
import com.torlanix.data.model.sidebar.SideBarActivity

/**
 * Finds rows in the drawer's list; each finder gives -1 when there is no such row.
 */
class SideBarListProvider(private val sideBarList: List<SideBarItem>) {

    /**
     * The top area, whose coupon shortcut opens the e-coupons.
     */
    fun findEcouponIndex(): Int = sideBarList.indexOfFirst { it is SideBarSpacer }

    fun findIndexOf(title: String): Int = sideBarList.indexOfFirst { it.title == title }

    /**
     * The about-us row, which opens the shop introduction.
     */
    fun findIntroductionIndex(): Int =
        sideBarList.indexOfFirst { it.navigateName == ShopIntroductionFragment::class.java.name }

    /**
     * The activity menu; custom links go below it.
     */
    fun findCustomLinkAnchorIndex(): Int = sideBarList.indexOfLast { it is SideBarActivity }
}
