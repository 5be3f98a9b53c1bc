package com.torlanix.sidebar.newsidebar

/**
 * The drawer sections the shop's feature list can name, in the order it names them.
 */
enum class SidebarModule {
    Category,
    InfoModule,
    RetailStore
}
