package com.torlanix.fanpage;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.torlanix.activity.ActivityBase;

/**
 * Plays a YouTube video of the fan page, named by the "videoName" extra (the video id), in the
 * YouTube embed player.
 */
public class FanPageYouTubeActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // The embed player needs a chrome client to play and to go full screen.
        webView.setWebChromeClient(new WebChromeClient());
        setContentView(webView);
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("videoName"));
    }
}
