package com.torlanix.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlanix.base.tracking.ga.GaTracker;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.web.url.DefaultUrlLoader;

/**
 * A web page in a WebView: the url argument ("com.torlanix.extra.url"), or the page a subclass
 * sets in url before onCreate, loaded through the screen's UrlLoader.
 */
public class BaseWebFragment extends BaseFragment {

    protected String url;

    protected WebView webView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (url == null && getArguments() != null) {
            url = getArguments().getString("com.torlanix.extra.url");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // Links followed inside the page stay in this WebView.
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadPage(webView);
    }

    protected void loadPage(WebView webView) {
        if (url != null) {
            getUrlLoader().loadUrl(getActivity(), this, webView, url);
        }
    }

    protected UrlLoader getUrlLoader() {
        return new DefaultUrlLoader(getActivity());
    }

    /**
     * What a web page offers for sharing: its URL and the text sent with it.
     */
    public static final class ShareParams {

        public final String url;
        public final String content;

        public ShareParams(String url, String content) {
            this.url = url;
            this.content = content;
        }
    }

    /**
     * Reports each web page shown as a screen view.
     */
    public static final class PageTracker {

        public void track(String url) {
            GaTracker.getInstance().sendScreenName(url);
        }
    }
}
