package com.torlanix.product.secondscreen;

import android.webkit.WebView;

/**
 * The second screen's video: it plays only while the second screen is shown.
 */
public final class VideoController {
    private final WebView videoView;

    VideoController(WebView videoView) {
        this.videoView = videoView;
    }

    public void pause() {
        if (videoView != null) {
            videoView.onPause();
        }
    }

    public void resume() {
        if (videoView != null) {
            videoView.onResume();
        }
    }
}
