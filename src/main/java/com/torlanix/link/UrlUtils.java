package com.torlanix.link;

import android.net.Uri;

/**
 * Tells links that leave the app from links the app or a web page can show.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * True for a link another app handles (a scheme other than http and https, such as line: or
     * tel:); with webIsExternal, also for every web link.
     */
    public static boolean isExternalUrl(String url, boolean webIsExternal) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null) {
            return false;
        }
        boolean isWeb = scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https");
        return !isWeb || webIsExternal;
    }
}
