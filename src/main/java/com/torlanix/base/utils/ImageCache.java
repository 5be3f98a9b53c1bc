package com.torlanix.base.utils;

import android.content.Context;

/**
 * The app's picture cache: the loader's pictures kept in memory.
 */
public final class ImageCache {

    private static ImageCache instance;

    public final ImageLoader loader;

    private ImageCache(Context context) {
        this.loader = ImageLoader.getInstance(context);
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }
}
