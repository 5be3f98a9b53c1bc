/*
 * Shows the app's name and its installed version name in a single text view built in code, and
 * titles the action bar with the info string.
 */
package com.torlanix.settings.info;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.AppResources;
import com.torlanix.base.views.fragment.BaseFragment;

/**
 * About the app: its name and version.
 */
public class InfoFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        // Stays empty if the package lookup throws, so the version line still shows, with an empty
        // value.
        String versionName = "";
        try {
            PackageInfo info = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always there.
        }
        // The version string resource is formatted with the version name.
        textView.setText(getString(AppResources.string.app_name) + "\n"
                + getString(AppResources.string.setting_info_version, versionName));
        return textView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(AppResources.string.setting_info);
    }
}
