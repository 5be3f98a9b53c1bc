package com.torlanix.searchview

import android.view.View
import com.torlanix.base.retrofit.ApiSubscriber
import com.torlanix.data.model.search.SearchTerm

/**
 * Puts the hot search terms into the default list; the progress bar goes either way.
 */
internal class SearchTermsSubscriber(private val fragment: SearchFragment) : ApiSubscriber<ArrayList<SearchTerm>>() {

    override fun onNext(terms: ArrayList<SearchTerm>) {
        fragment.adapter.setHotTerms(terms.map { it.toString() })
    }

    override fun onComplete() {
        fragment.progressBar.visibility = View.GONE
    }
}
