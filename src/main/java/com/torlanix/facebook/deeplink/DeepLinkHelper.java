package com.torlanix.facebook.deeplink;

import android.net.Uri;

/**
 * Holds the target of a Facebook deferred app link, once one has arrived.
 */
public class DeepLinkHelper {

    public Uri targetUri;

    public boolean hasTargetUri() {
        return this.targetUri != null;
    }
}
