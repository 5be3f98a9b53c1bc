/*
 * Runs the search screen: a toolbar, a SearchView kept expanded, and a list with two modes. The
 * default mode shows hot terms, loaded once when the view is created. The suggestion mode shows
 * results for the typed query. Keywords pushed into querySubject are switch-mapped to suggestion
 * requests, and the results are copied into suggestTerms and handed to the adapter. onQueryChanged
 * switches modes when the text becomes empty or non-empty. Tapping a hot term, a history item or a
 * suggestion logs an analytics event and opens the search view; only the last two save history.
 */
package com.torlanix.searchview

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.ActivityStatusBarHelper
import com.torlanix.R
import com.torlanix.analytics.AnalyticsTracker
import com.torlanix.base.config.AppConfig
import com.torlanix.base.retrofit.ApiSubscriber
import com.torlanix.base.utils.ui.IconUtils
import com.torlanix.base.utils.theme.ThemeColorHelper
import com.torlanix.base.utils.theme.ThemeManager
import com.torlanix.base.views.fragment.BaseFragment
import com.torlanix.data.model.search.SearchTerm
import com.torlanix.link.ActivityNavigator
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.searchview.model.SearchItemWrapper
import com.torlanix.ui.SearchViewUtils
import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.reactivex.processors.PublishProcessor

class SearchFragment : BaseFragment() {

    internal lateinit var progressBar: ProgressBar
    private lateinit var recyclerView: RecyclerView
    internal lateinit var querySubject: PublishProcessor<String>
    internal lateinit var adapter: SearchSuggestAdapter

    /**
     * defaultListState (0) and suggestionState (1) are the two list modes: 0 shows the default
     * list, 1 shows suggestions.
     */
    private var defaultListState = 0
    private val suggestionState = 1
    /**
     * Number of hot search terms requested when the view is created.
     */
    private val pageSize = 12
    private val historyTerms = ArrayList<String>()
    /**
     * Latest suggestion strings, kept here so onResume can hand them back to the adapter.
     */
    private val suggestTerms = ArrayList<String>()
    /**
     * Set to default mode in onCreateView; after that, only onQueryChanged changes it.
     */
    private var currentState = 0

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.search_layout, container, false)

        // setupStatusBar
        (activity as? SearchPageActivity)?.setupStatusBar()

        // setupToolbar
        view.requireViewById<Toolbar>(R.id.activity_main_toolbar)
            .apply {
                navigationIcon = IconUtils.createIconDrawable(context, R.string.icon_hamburger,
                    ThemeManager.getInstance().getColor(ThemeColorHelper.getNavigationIconColor(), R.color.default_sub_theme_color))
                setNavigationOnClickListener(NavigationClickListener(this@SearchFragment))
                setupToolbar(this)
                setActionBarTitle(R.string.search_page_title)
            }

        view.requireViewById<SearchView>(R.id.searchView)
            .apply {
                // Keeps the view expanded, so the text field shows at once instead of behind an
                // icon.
                isIconified = false
                setIconifiedByDefault(false)

                SearchViewUtils.applyStyle(this)

                /*
                 * Set the searchable configuration
                 */
                val searchManager = this@SearchFragment.context?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
                findViewById<EditText>(R.id.search_src_text)?.apply {
                    setTextColor(ThemeManager.getInstance().getColor(ThemeColorHelper.getSearchTextColor(), R.color.default_sub_theme_color))
                    setHintTextColor(ThemeManager.getInstance().getColor(ThemeColorHelper.getSearchTextColor(), R.color.default_sub_theme_color))
                }

                // Links the view to the searchable configuration of the hosting activity, found by
                // its component name.
                setSearchableInfo(searchManager.getSearchableInfo(activity?.componentName))
                setOnQueryTextListener(SearchQueryListener(this@SearchFragment))

                // Creates the processor while the view is built, so it is in place before the user
                // can type.
                createQuerySubject()
            }

        progressBar = view.requireViewById(R.id.search_progressbar)

        recyclerView = view.requireViewById<RecyclerView>(R.id.search_recyclerview)
            .apply {
                layoutManager = LinearLayoutManager(container?.context)
            }

        adapter = SearchSuggestAdapter(container?.context)
        adapter.setOnItemClickListener(suggestListener)
        recyclerView.adapter = adapter

        // Each time the view is created the mode goes back to default, which matches the hot-terms
        // request made next.
        currentState = defaultListState
        AppConfig.getInstance()
            .run {
                // Requests pageSize hot terms for the configured shop; addDisposable ties the
                // request to the fragment's disposables.
                addDisposable(TorlaNixApiClient.getHotSearchTerms(shopId, pageSize)
                    .subscribeWith(SearchTermsSubscriber(this@SearchFragment)))
            }

        return view
    }

    override fun onResume() {
        super.onResume()

        AnalyticsTracker.trackScreen(getString(R.string.fa_search), null, null)

        ActivityStatusBarHelper.INSTANCE.apply(activity)

        // Restores the last suggestions only while in suggestion mode; in default mode the adapter
        // keeps its own list.
        if (currentState == suggestionState) {
            adapter.restoreSuggestions(suggestTerms)
        }
    }

    private fun createQuerySubject() {
        querySubject = PublishProcessor.create()
        // Through switchMap, a new keyword cancels the request for the previous one, so a slower,
        // older reply never replaces newer suggestions.
        addDisposable(querySubject
            .switchMap(SuggestionFlatMapper)
            .subscribeWith(object : ApiSubscriber<ArrayList<SearchTerm>>() {
                override fun onNext(searchTerms: ArrayList<SearchTerm>) {
                    // The list is cleared and refilled rather than replaced, so the adapter and
                    // onResume keep using the same instance.
                    suggestTerms.clear()
                    for (term in searchTerms) {
                        suggestTerms.add(term.toString())
                    }
                    adapter.setSuggestions(suggestTerms)
                    // Scrolls back to the top, so the new suggestions start at the first item.
                    recyclerView.smoothScrollToPosition(0)
                }
            }))
    }

    internal fun onQueryChanged(query: String) {
        // Only changes of mode do anything. Typing "a" and then "ab" switches to suggestions once.
        // Clearing the text goes back to the default list, and a repeated empty or non-empty query
        // changes nothing.
        if ("" == query && currentState == suggestionState) {
            adapter.showDefaultList()
            currentState = defaultListState
        } else if ("" != query && currentState == defaultListState) {
            adapter.showSuggestionMode()
            currentState = suggestionState
        }
    }

    private fun trackAndOpenSearch(keyword: String, saveHistory: Boolean, @StringRes searchType: Int) {
        // Hot-term taps pass false, so only history and suggestion taps are recorded.
        if (saveHistory) {
            SearchHistory.save(context, keyword, "historyItem")
        }
        ActivityNavigator.openSearchView(context, keyword, getString(searchType))
    }

    // Maps a typed keyword to its suggestions; an empty keyword yields nothing
    private object SuggestionFlatMapper : Function<String, Flowable<ArrayList<SearchTerm>>> {
        override fun apply(keyword: String): Flowable<ArrayList<SearchTerm>> {
            // An empty Flowable emits nothing, so clearing the box sends no request and leaves the
            // adapter unchanged, while switchMap cancels any pending lookup.
            return if (keyword.isEmpty()) {
                Flowable.empty()
            } else {
                AppConfig.getInstance()
                    .run { TorlaNixApiClient.getSearchSuggestions(keyword, shopId) }
                    .onErrorResumeNext(SuggestionErrorFallback)
            }
        }
    }

    /**
     * Created as a property initialiser, so it already exists when onCreateView hands it to the
     * adapter.
     */
    private val suggestListener = object : SearchSuggestAdapter.SuggestionListener {
        override fun onHotSuggestClick(keyword: String) {
            AnalyticsTracker.trackEvent(getString(R.string.ga_data_category_search),
                getString(R.string.ga_data_action_search_hot_suggest),
                keyword)
            trackAndOpenSearch(keyword, false, R.string.fa_search_type_topSearches)
        }

        override fun onSuggestionClick(wrapper: SearchItemWrapper<*>, position: Int) {
            // 1: search history item, 4: suggestion item
            when (wrapper.getViewType()) {
                1 -> {
                    AnalyticsTracker.trackEvent(getString(R.string.ga_data_category_search),
                        getString(R.string.ga_data_action_search_history),
                        wrapper.getData().toString())
                    // History taps save the keyword again before opening the search view.
                    trackAndOpenSearch(wrapper.getData().toString(), true, R.string.fa_search_type_searchLog)
                }

                4 -> {
                    AnalyticsTracker.trackEvent(getString(R.string.ga_data_category_search),
                        getString(R.string.ga_data_action_search_suggest),
                        wrapper.getData().toString())
                    trackAndOpenSearch(wrapper.getData().toString(), true, R.string.fa_search_type_autoComplete)
                }
            }
        }
    }
}
