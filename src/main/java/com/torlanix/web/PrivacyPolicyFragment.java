/*
 * Web fragment that loads the shop's privacy policy page, then sets its title and status bar for
 * the hosting activity.
 */
package com.torlanix.web;

import android.os.Bundle;

import com.torlanix.ActivityStatusBarHelper;
import com.torlanix.R;
import com.torlanix.base.config.AppConfig;
import com.torlanix.data.ApiStrings;

public class PrivacyPolicyFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The URL is built from the configured shop id and assigned before the superclass setup
        // runs.
        url = ApiStrings.getPrivacyPolicyUrl(AppConfig.getInstance().getShopId());

        super.onCreate(savedInstanceState);
        setActionBarTitle(getString(R.string.actionbar_title_privacy));
        // The toolbar is refreshed to show the new title only when the host is a
        // WebViewContentActivity.
        if (getActivity() instanceof WebViewContentActivity) {
            ((WebViewContentActivity) getActivity()).refreshToolbar();
        }
        ActivityStatusBarHelper.INSTANCE.apply(getActivity(), false);
    }
}
