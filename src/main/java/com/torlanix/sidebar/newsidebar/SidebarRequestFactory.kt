package com.torlanix.sidebar.newsidebar

/**
 * Held by SidebarDataSource; the requests themselves are made through TorlaNixApiClient.
 */
class SidebarRequestFactory
