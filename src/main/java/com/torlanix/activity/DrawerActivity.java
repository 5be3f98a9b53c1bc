package com.torlanix.activity;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * An activity with a side drawer and a progress indicator over its content; the subclass sets
 * both views once its layout is in place.
 */
public abstract class DrawerActivity extends ActivityBase {

    public DrawerLayout drawerLayout;

    protected View progressView;

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    public void showProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }
}
