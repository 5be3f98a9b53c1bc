package com.torlanix.shopapp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * At the end of the header animation the introduction counts as loaded and the tabs are bound
 * (once the introduction itself has arrived).
 */
final class HeaderAnimatorListener extends AnimatorListenerAdapter {

    private final ShopMainFragment fragment;

    HeaderAnimatorListener(ShopMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.isViewDestroyed) {
            return;
        }
        fragment.introLoaded = true;
        fragment.dataBindingTabs();
    }
}
