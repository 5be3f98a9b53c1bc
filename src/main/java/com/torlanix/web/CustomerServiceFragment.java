/*
 * Shows the configured shop's customer service page in the base WebView.
 */
package com.torlanix.web;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.torlanix.base.config.AppConfig;
import com.torlanix.data.ApiStrings;

/**
 * The shop's customer service page.
 */
public class CustomerServiceFragment extends BaseWebFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        url = ApiStrings.getCustomerServiceUrl(AppConfig.getInstance().getShopId());
        // Set url first, because the base onCreate reads the url argument only while url is still
        // null.
        super.onCreate(savedInstanceState);
    }
}
