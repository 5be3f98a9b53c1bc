package com.torlanix.web.url;

import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.base.config.AppConfig;
import com.torlanix.web.UrlLoader;

/**
 * Loads a URL in the WebView with the shop id appended to its query string.
 */
public final class ShopIdUrlLoader implements UrlLoader {

    @Override
    public final void loadUrl(FragmentActivity activity, Fragment fragment, WebView webView, String url) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        String query = uri.getEncodedQuery();
        // Existing encoded parameters are kept and the new one is joined with "&". For example,
        // "a?x=1" becomes "a?x=1&shopId=<shop id>", and "a" becomes "a?shopId=<shop id>".
        webView.loadUrl(builder.encodedQuery((query == null ? "" : query + "&") + "shopId=" + AppConfig.getInstance().getShopId()).build().toString());
    }

}
