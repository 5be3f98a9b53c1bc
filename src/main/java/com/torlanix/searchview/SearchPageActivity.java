/*
 * Hosts the search fragment in a single content frame and applies the shared status bar styling on
 * request.
 */
package com.torlanix.searchview;

import android.os.Bundle;

import com.torlanix.ActivityStatusBarHelper;
import com.torlanix.R;
import com.torlanix.activity.ActivityBase;

/**
 * The search page: the search field with hot terms, history and suggestions (SearchFragment).
 */
public class SearchPageActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_fragment_holder);
        // Only a fresh start adds the fragment. After recreation the fragment manager restores the
        // existing one, and replacing it again would put a new instance in its place.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new SearchFragment())
                    .commit();
        }
    }

    public void setupStatusBar() {
        ActivityStatusBarHelper.INSTANCE.apply(this);
    }
}
