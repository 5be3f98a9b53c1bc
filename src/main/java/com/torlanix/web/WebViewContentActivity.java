package com.torlanix.web;

import android.os.Bundle;

import com.torlanix.R;
import com.torlanix.activity.ActivityBase;

/**
 * An activity holding one web page: the intent's extras (the "com.torlanix.extra.url" of the page)
 * are the WebFragment's arguments.
 */
public class WebViewContentActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_fragment_holder);
        if (savedInstanceState == null) {
            WebFragment fragment = new WebFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, fragment)
                    .commit();
        }
    }

    /**
     * Shows the activity's current title in the toolbar.
     */
    public void refreshToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getTitle());
        }
    }
}
