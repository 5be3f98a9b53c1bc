package com.torlanix.shopapp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the shop home keeps the shop introduction it loaded.
 */
final class ShopIntroPreferences {

    final SharedPreferences preferences;

    ShopIntroPreferences(Context context) {
        this.preferences = context.getSharedPreferences("com.torlanix.shopapp.shopintroduction", Context.MODE_PRIVATE);
    }
}
