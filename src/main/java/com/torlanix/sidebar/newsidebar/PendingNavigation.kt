package com.torlanix.sidebar.newsidebar

import android.os.Bundle

/**
 * The navigation a tap asked for, run once the drawer has closed.
 */
class PendingNavigation {
    var navigateName: String = ""
    var bundle: Bundle = Bundle()
    var position: Int = 0
    var pending: Boolean = false
}
