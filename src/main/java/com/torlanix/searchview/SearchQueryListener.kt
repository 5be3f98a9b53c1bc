package com.torlanix.searchview

import android.app.SearchManager
import android.content.Intent
import androidx.appcompat.widget.SearchView

/**
 * Each change of the text asks for its suggestions and switches the list between the default list
 * and the suggestions; a submitted text opens its results as a system search.
 */
internal class SearchQueryListener(private val fragment: SearchFragment) : SearchView.OnQueryTextListener {

    override fun onQueryTextChange(newText: String): Boolean {
        fragment.querySubject.onNext(newText)
        fragment.onQueryChanged(newText)
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        val context = fragment.context ?: return false
        context.startActivity(Intent(Intent.ACTION_SEARCH)
            .setClass(context, SearchViewNavContentsActivity::class.java)
            .putExtra(SearchManager.QUERY, query))
        return true
    }
}
