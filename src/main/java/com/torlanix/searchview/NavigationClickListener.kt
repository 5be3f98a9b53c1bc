package com.torlanix.searchview

import android.view.View

/**
 * The toolbar's navigation button leaves the search page.
 */
internal class NavigationClickListener(private val fragment: SearchFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.activity?.onBackPressed()
    }
}
