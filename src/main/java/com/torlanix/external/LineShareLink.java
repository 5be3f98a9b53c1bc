package com.torlanix.external;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * A LINE link (add a friend, share): opened in the LINE app, or the browser without it.
 */
public class LineShareLink {

    private final String url;

    public LineShareLink(String url) {
        this.url = url;
    }

    public void open(Context context) {
        if (context == null) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // Nothing on the device opens the link.
        }
    }
}
