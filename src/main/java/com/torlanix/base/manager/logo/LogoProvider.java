/*
 * Serves one shared instance that loads the shop logo drawable from resources.
 */
package com.torlanix.base.manager.logo;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.torlanix.AppContextHolder;
import com.torlanix.R;

/**
 * The shop's logo, as shown in the home's action bar.
 */
public final class LogoProvider {

    private static final LogoProvider instance = new LogoProvider();

    public static LogoProvider getInstance() {
        return instance;
    }

    /**
     * Loads through AppContextHolder.context on every call.
     */
    public Drawable getLogoDrawable() {
        return ContextCompat.getDrawable(AppContextHolder.context, R.drawable.shop_logo);
    }
}
