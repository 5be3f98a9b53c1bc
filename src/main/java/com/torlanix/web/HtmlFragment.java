/*
 * Renders HTML passed as an argument instead of loading a URL. loadPage is overridden, so the base
 * url and UrlLoader are not used, and the action bar's home button finishes the whole activity.
 */
package com.torlanix.web;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

/**
 * Shows the HTML of the "com.torlanix.extra.html" argument; "com.torlanix.extra.is.need.show.back"
 * decides whether the action bar offers a back button.
 */
public class HtmlFragment extends BaseWebFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onOptionsItemSelected below would not receive the home button.
        setHasOptionsMenu(true);
    }

    @Override
    protected void loadPage(WebView webView) {
        // With a null base URL the page has no site origin; requireArguments throws if the
        // fragment was given no arguments.
        webView.loadDataWithBaseURL(null, requireArguments().getString("com.torlanix.extra.html"), "text/html", "utf-8", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar actionBar = appCompatActivity != null ? appCompatActivity.getSupportActionBar() : null;
        if (actionBar != null) {
            // This runs on every resume, and an absent flag leaves the back button off.
            actionBar.setDisplayHomeAsUpEnabled(requireArguments().getBoolean("com.torlanix.extra.is.need.show.back", false));
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home closes the activity rather than popping this fragment.
            requireActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
