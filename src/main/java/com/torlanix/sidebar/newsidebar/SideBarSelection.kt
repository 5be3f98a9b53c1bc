package com.torlanix.sidebar.newsidebar

import com.torlanix.data.model.sidebar.SideBarParentChooseItem

/**
 * The drawer's selection, kept while the drawer's view is gone: the expanded parent and the
 * positions the presenter saved.
 */
object SideBarSelection {
    var parentChooseItem: SideBarParentChooseItem = SideBarParentChooseItem()
    var parentPosition: Int = 0
    var childPosition: Int = 0
    var grandChildPosition: Int = 0
}
