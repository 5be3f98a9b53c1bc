package com.torlanix.module.promotion;

import android.app.Activity;

import com.torlanix.ActivityStatusBarHelper;

import javax.inject.Inject;

/**
 * Prepares the activity that shows a screen of the promotion module: its status bar takes the
 * shop's theme colour.
 */
public class PromotionHelper {

    private Activity activity;

    @Inject
    public PromotionHelper() {
    }

    public PromotionHelper with(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void run() {
        ActivityStatusBarHelper.INSTANCE.apply(activity);
    }
}
