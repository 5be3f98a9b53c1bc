package com.torlanix.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the shop this app belongs to (name, official site).
 */
public class ShopPreferences {

    public final SharedPreferences preferences;

    public ShopPreferences(Context context) {
        this.preferences = context.getSharedPreferences("com.torlanix.shop.preference", Context.MODE_PRIVATE);
    }

    public final void saveShopName(String shopName) {
        this.preferences.edit().putString("com.torlanix.shop.name", shopName).apply();
    }
}
