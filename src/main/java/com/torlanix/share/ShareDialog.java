/*
 * Sends a title and a link to another app through the system chooser. The Builder collects both
 * values and build fixes them in a dialog, whose show fires a plain-text ACTION_SEND from the
 * given activity.
 */
package com.torlanix.share;

import android.app.Activity;
import android.content.Intent;

import com.torlanix.R;

/**
 * The system share sheet for a title and a link.
 */
public final class ShareDialog {
    private final String title;
    private final String url;

    private ShareDialog(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public void show(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        // The body repeats the title above the link, so title "Sale" and url "u" give "Sale\nu".
        send.putExtra(Intent.EXTRA_TEXT, title + "\n" + url);
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_dialog_title)));
    }

    public static final class Builder {
        public String title;
        public String url;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ShareDialog build() {
            return new ShareDialog(title, url);
        }
    }
}
