package com.torlanix.base.facebook;

import android.net.Uri;

import androidx.annotation.Nullable;

/**
 * Gets the deferred app link once it has been looked up; null when there is none.
 */
public interface FacebookCallback {
    void onDeferredAppLink(@Nullable Uri targetUri);
}
