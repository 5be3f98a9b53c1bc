package com.torlanix.loyalty;

import android.content.Context;

import com.torlanix.shopapp.ShopAppChecker;

/**
 * Whether the member can use loyalty points: they come with the shop's CRM contract.
 */
public final class LoyaltyPointHelper {

    public LoyaltyPointHelper(Context context) {
    }

    public boolean isEnabled() {
        return ShopAppChecker.isCrmEnabled();
    }
}
