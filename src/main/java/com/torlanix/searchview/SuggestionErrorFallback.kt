/*
 * Turns any throwable into a Flowable that emits one empty list and completes, so a stream resumed
 * with it ends normally.
 */
package com.torlanix.searchview

import com.torlanix.data.model.search.SearchTerm
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

/**
 * A failed suggestion request gives no suggestions.
 */
internal object SuggestionErrorFallback : Function<Throwable, Publisher<ArrayList<SearchTerm>>> {
    override fun apply(t: Throwable): Publisher<ArrayList<SearchTerm>> = Flowable.just(ArrayList())
}
