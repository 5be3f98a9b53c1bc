package com.torlanix.web;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.torlanix.data.ApiStrings;
import com.torlanix.web.url.ShopIdUrlLoader;

/**
 * The shop's web site, loaded with the shop id in its query.
 */
public class ShopWebFragment extends BaseWebFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        url = ApiStrings.getShopWebUrl();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected UrlLoader getUrlLoader() {
        return new ShopIdUrlLoader();
    }
}
