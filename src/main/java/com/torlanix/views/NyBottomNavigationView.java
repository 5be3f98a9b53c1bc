/*
 * Inflates the two-item bottom bar, wiring home to open the home screen and cart to launch the
 * shopping-cart target.
 */
package com.torlanix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.torlanix.R;
import com.torlanix.base.navigation.target.LinkTarget;
import com.torlanix.base.utils.navigation.NavigationUtils;

/**
 * The app's bottom navigation: home and shopping cart.
 */
public final class NyBottomNavigationView extends LinearLayout {

    public NyBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bottom_navigation, this, true);
        findViewById(R.id.bottom_navigation_home).setOnClickListener(v -> NavigationUtils.openHome(getContext()));
        findViewById(R.id.bottom_navigation_cart).setOnClickListener(v -> {
            // The cart target may be null, and then the tap does nothing.
            LinkTarget cart = NavigationUtils.shoppingCart();
            if (cart != null) {
                cart.launch(getContext());
            }
        });
    }
}
