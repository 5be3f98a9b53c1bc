/*
 * Shows HTML passed in an intent extra in a full-screen WebView, under a toolbar whose back arrow
 * finishes the activity.
 */
package com.torlanix.product.productplus;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.torlanix.R;
import com.torlanix.activity.ActivityBase;

/**
 * Shows a sale page's HTML description, given as the extra
 * "com.torlanix.product.productplus.webviewContent".
 */
public final class ProductPlusWebActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_plus_web);
        Toolbar toolbar = findViewById(R.id.product_plus_web_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> finish());
        // The extra may be missing. It is then read as null and shown as an empty page rather than
        // passed on as null.
        String content = getIntent().getStringExtra("com.torlanix.product.productplus.webviewContent");
        WebView webView = findViewById(R.id.product_plus_web_webview);
        // With a null base URL the content loads against about:blank, so relative links and image
        // paths in the HTML have nothing to resolve against.
        webView.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "utf-8", null);
    }
}
