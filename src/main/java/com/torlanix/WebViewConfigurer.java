package com.torlanix;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.torlanix.base.config.AppConfig;
import com.torlanix.ui.cart.CartActionHandler;

/**
 * Sets up a WebView of the app: its user agent names the app and its version, it keeps the
 * shop's cookies, and on a screen that adds to the cart the page can add a sale page
 * (window.TorlanixApp.addToCart(salePageId)).
 */
public final class WebViewConfigurer {

    private WebViewConfigurer() {
    }

    public static void configure(final WebView webView) {
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString()
                + " TorlanixApp/" + AppConfig.getVersionName());
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        final Context context = webView.getContext();
        if (context instanceof android.app.Activity && context instanceof CartActionHandler.CartCallback) {
            final CartActionHandler handler = new CartActionHandler((android.app.Activity) context,
                    (CartActionHandler.CartCallback) context);
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void addToCart(final int salePageId) {
                    webView.post(() -> handler.addToCart(salePageId));
                }
            }, "TorlanixApp");
        }
    }
}
