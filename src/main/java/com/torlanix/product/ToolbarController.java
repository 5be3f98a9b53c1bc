package com.torlanix.product;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torlanix.base.menu.toolbar.ToolbarMenu;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.base.utils.theme.ThemeColorHelper;

/**
 * The product page's toolbar: the page's action bar with the sale page's picture as its custom
 * view. updateAlpha fades the bar's colour, the picture and the menu in (1) and out (0) as the
 * page scrolls. The bar looks the same in both modes; the page chooses the navigation icon.
 */
final class ToolbarController {
    private final Toolbar toolbar;
    private final ImageView imageView;
    ToolbarMenu menu;

    ToolbarController(AppCompatActivity activity, Toolbar toolbar, ImageView imageView, boolean isShoppingCartMode,
            View.OnClickListener navigationListener) {
        this.toolbar = toolbar;
        this.imageView = imageView;
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(imageView);
        toolbar.setNavigationOnClickListener(navigationListener);
    }

    void updateAlpha(float alpha) {
        float a = Math.max(0f, Math.min(1f, alpha));
        int color = ThemeColorHelper.getMainThemeColor();
        toolbar.setBackgroundColor(Color.argb(Math.round(a * 255), Color.red(color), Color.green(color), Color.blue(color)));
        imageView.setAlpha(a);
        if (menu != null) {
            menu.updateAlpha(a);
        }
    }

    void setImageUrl(ImageLoader imageLoader, String url) {
        imageLoader.load(url, imageView);
    }
}
