/*
 * Shows the member's regular orders page, its URL built from the shop id in the app config.
 */
package com.torlanix.web;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.torlanix.base.config.AppConfig;
import com.torlanix.data.ApiStrings;

/**
 * The member's regular (subscription) orders.
 */
public class RegularOrderWebFragment extends BaseWebFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        url = ApiStrings.getRegularOrderUrl(AppConfig.getInstance().getShopId());
        // Must come before super, because the base takes the url argument only when url is null.
        super.onCreate(savedInstanceState);
    }
}
