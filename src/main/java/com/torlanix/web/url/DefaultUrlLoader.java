package com.torlanix.web.url;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.web.UrlLoader;

/**
 * Loads web pages in the WebView with the app's headers; any other link (tel:, mailto:, another
 * app's scheme) goes to the app that takes it, and throws when there is none.
 */
public final class DefaultUrlLoader implements UrlLoader {

    private final Context context;

    public DefaultUrlLoader(Context context) {
        this.context = context;
    }

    @Override
    public void loadUrl(FragmentActivity activity, Fragment fragment, WebView webView, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            webView.loadUrl(url, UrlHelper.getHeader());
        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
