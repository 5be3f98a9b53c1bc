package com.torlanix.base.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares a link on Facebook. The Facebook SDK is not part of this build, so the link goes to
 * Facebook's share page, which the browser or the Facebook app opens.
 */
public final class FacebookShareHelper {

    private static final FacebookShareHelper INSTANCE = new FacebookShareHelper();

    public static FacebookShareHelper getInstance() {
        return INSTANCE;
    }

    public void shareLink(Activity activity, String url) {
        Uri shareUri = Uri.parse("https://www.facebook.com/sharer/sharer.php")
                .buildUpon()
                .appendQueryParameter("u", url)
                .build();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, shareUri));
    }
}
