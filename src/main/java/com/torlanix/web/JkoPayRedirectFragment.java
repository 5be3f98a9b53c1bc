package com.torlanix.web;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * The page a third-party payment (the "com.torlanix.thirdpartypaymentredirect.type" argument)
 * returns to: the "com.torlanix.thirdpartypaymentredirect.data" argument is its URL.
 */
public class JkoPayRedirectFragment extends BaseWebFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            url = getArguments().getString("com.torlanix.thirdpartypaymentredirect.data");
        }
        super.onCreate(savedInstanceState);
    }
}
