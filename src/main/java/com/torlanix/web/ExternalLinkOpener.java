package com.torlanix.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a link outside the app, in the app that takes it (a browser, a messenger).
 */
public final class ExternalLinkOpener {

    private ExternalLinkOpener() {
    }

    public static void open(Activity activity, String link) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
