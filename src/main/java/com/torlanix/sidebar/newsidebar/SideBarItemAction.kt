package com.torlanix.sidebar.newsidebar

import com.torlanix.AppContextHolder
import com.torlanix.base.storage.prefs.SharedPrefsHelper
import com.torlanix.sidebar.item.SideBarItem

/**
 * A change the presenter makes to one drawer row (updateSideBarItem).
 */
interface SideBarItemAction {
    fun update(item: SideBarItem)
}

/**
 * The shop has e-coupons to take: the top area's coupon shortcut is marked.
 */
class EcouponLoadedAction(presenter: SidebarPresenter) : SideBarItemAction {
    override fun update(item: SideBarItem) {
        item.isHighlighted = true
    }
}

/**
 * E-coupons are locked: their mark is taken off.
 */
class EcouponSlidingAction(presenter: SidebarPresenter) : SideBarItemAction {
    override fun update(item: SideBarItem) {
        item.isHighlighted = false
    }
}

/**
 * The shop has a coupon to take: the coupon row is marked.
 */
class CouponListAction(presenter: SidebarPresenter) : SideBarItemAction {
    override fun update(item: SideBarItem) {
        item.isHighlighted = true
    }
}

/**
 * Coupons are locked: their mark is taken off.
 */
class CouponSlidingAction(presenter: SidebarPresenter) : SideBarItemAction {
    override fun update(item: SideBarItem) {
        item.isHighlighted = false
    }
}

/**
 * The about-us row is marked while a notify message has come that the notification page has not
 * shown yet.
 */
class IntroductionSlidingAction(presenter: SidebarPresenter) : SideBarItemAction {
    override fun update(item: SideBarItem) {
        item.isHighlighted = SharedPrefsHelper.getInstance(AppContextHolder.getContext()).preferences
            .getBoolean("com.torlanix.notifymessage.has.new.notify.message", false)
    }
}
