/*
 * Pairs the drawer's view with its presenter. Each default presenter method forwards to exactly
 * one abstract operation. An implementation supplies buildSideBarList, registerEventBus and the
 * rest, while callers use the lifecycle-named defaults.
 */
package com.torlanix.sidebar.newsidebar

import com.torlanix.data.model.referee.IsHasRefereeInfo
import com.torlanix.data.model.sidebar.SideBarParentChooseItem
import com.torlanix.sidebar.item.SideBarItem

/**
 * The drawer's view and presenter. The view's calls (initialize, start, ...) reach the presenter
 * method that does that work.
 */
interface SidebarContract {

    interface View {
        var presenter: Presenter

        fun getItemViewType(position: Int): Int
        fun setSidebarList(sidebarList: List<SideBarItem>)
        fun refreshSidebar()
        fun setRefereeShown(isShown: Boolean)
        fun showRefereeInfo(isHasRefereeInfo: IsHasRefereeInfo)
        fun startLoginForResult()
        fun onParentChooseItemChanged(parentChooseItem: SideBarParentChooseItem, itemChoose: Int,
                                      scrollPosition: Int, scrollOffset: Int)
    }

    interface Presenter {
        fun buildSideBarList()
        fun registerEventBus()
        fun collapseChildren(parentPosition: Int, childSize: Int)
        fun expandChildren(parentPosition: Int, childList: List<SideBarItem>, parentViewType: Int)
        fun fetchSidebarData()
        fun refreshLoginState()
        fun saveChooseItem(parentChooseItem: SideBarParentChooseItem, parentPosition: Int, childPosition: Int,
                           grandChildPosition: Int)
        fun unregisterEventBus()
        fun fetchRefereeSetting()

        fun initialize() = buildSideBarList()
        /**
         * start registers on the event bus and pause unregisters, so the two calls must come in
         * pairs for every registration to be undone.
         */
        fun start() = registerEventBus()
        fun onItemSelected(position: Int, quantity: Int) = collapseChildren(position, quantity)
        fun onItemExpanded(position: Int, nextList: List<SideBarItem>, sidebarItemType: Int) =
            expandChildren(position, nextList, sidebarItemType)
        /**
         * Every resume asks for the drawer data again, not only the first.
         */
        fun resume() = fetchSidebarData()
        fun onLoginResult() = refreshLoginState()

        /**
         * Saved so that the restore (onParentChooseItemChanged) hands back the selection, the first
         * visible row and its offset in that order.
         */
        fun saveState(parentChooseItem: SideBarParentChooseItem, position: Int, scrollPosition: Int, scrollOffset: Int) =
            saveChooseItem(parentChooseItem, scrollOffset, position, scrollPosition)
        fun pause() = unregisterEventBus()
        /**
         * A customer card tap only fetches the referee setting; anything shown afterwards depends
         * on that result.
         */
        fun customerCardClicked() = fetchRefereeSetting()
    }
}
