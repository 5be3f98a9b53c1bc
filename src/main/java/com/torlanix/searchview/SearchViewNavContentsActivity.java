/*
 * Shows search results for one keyword in a fragment inside a toolbar screen. A system search
 * intent supplies the query, which is saved to search history and searched with the plain search
 * type. Any other intent supplies both the keyword and the search type as extras. The screen name
 * is sent to the tracker each time the activity starts.
 */
package com.torlanix.searchview;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.torlanix.AppResources;
import com.torlanix.activity.ActivityBase;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.tracking.ga.GaTracker;
import com.torlanix.base.utils.CategoryType;
import com.torlanix.base.utils.navigation.FragmentBuilder;
import com.torlanix.category.SearchResultFragment;

public class SearchViewNavContentsActivity extends ActivityBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the toolbar lookup, or findViewById would find no view to
        // use as the action bar.
        super.onCreate(savedInstanceState);

        setContentView(AppResources.layout.searchview_nav_contents);

        setSupportActionBar((Toolbar) findViewById(AppResources.id.activity_main_toolbar));

        Intent intent = getIntent();

        // Read before the branch but used only on the non-search path; the search path uses a
        // fixed type string instead.
        String searchType = intent.getStringExtra("com.torlanix.searchview.SEARCH_TYPE");

        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);

            // Only queries typed into the system search are recorded in history; keywords passed
            // in as extras are not.
            SearchHistory.save(this, query, "historyItem");

            showSearchResults(query,
                    getString(AppResources.string.fa_search_type_search));
        } else {

            // Both extras may be absent, and then null is passed on to the result fragment as is.
            showSearchResults(
                    getIntent().getStringExtra("com.torlanix.searchview.SEARCH_KEYWORD"),
                    searchType);
        }
    }

    private void showSearchResults(String keyword, String type) {
        FragmentBuilder builder = FragmentBuilder.create();
        // Results are always scoped to the configured shop, so the same screen cannot search
        // across shops.
        builder.fragment = SearchResultFragment.newInstance(keyword, CategoryType.Shop, AppConfig.getInstance().getShopId(), type);
        builder.containerId = AppResources.id.result_layout_fragment;
        builder.build().launch(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sent from onStart rather than onCreate so that returning to this screen is counted
        // again.
        String screenName = getString(AppResources.string.ga_screen_name_search_page);

        GaTracker.getTracker().trackScreen(screenName);
    }
}
