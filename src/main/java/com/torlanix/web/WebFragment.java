/*
 * Loads a URL as the base does and adds a chrome client that copies each page title into the
 * action bar. newInstance puts the URL under the argument key that the base onCreate reads.
 */
package com.torlanix.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A web page whose title becomes the screen's title, unless the "com.torlanix.extra.ismodifytitle"
 * argument is false (a page shown as a tab of another screen).
 */
public class WebFragment extends BaseWebFragment {

    public static WebFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("com.torlanix.extra.url", url);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This is set after super.onCreateView because that call creates webView; the base sets
        // only a WebViewClient, and titles arrive through the chrome client.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Missing arguments or a missing flag count as true, so the title changes unless
                // the flag is explicitly false.
                if (getArguments() == null || getArguments().getBoolean("com.torlanix.extra.ismodifytitle", true)) {
                    setActionBarTitle(title);
                }
            }
        });
        return view;
    }
}
