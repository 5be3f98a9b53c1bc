package com.torlanix.web;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Loads a URL into a WebView of a screen; the fragment is null when the screen is an activity.
 */
public interface UrlLoader {

    void loadUrl(FragmentActivity activity, Fragment fragment, WebView webView, String url);
}
