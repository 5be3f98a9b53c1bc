/*
 * Shows the app's default home page template as text in a scrolling view built in code, and titles
 * the action bar with the shop home page setting string.
 */
package com.torlanix.settings.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torlanix.AppContextHolder;
import com.torlanix.AppResources;
import com.torlanix.base.views.fragment.BaseFragment;

/**
 * The home page setting: the home page template the app starts with.
 */
public class HomePageSettingFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        TextView textView = new TextView(inflater.getContext());
        // Converts 16dp of padding to pixels using the screen density.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(AppContextHolder.getDefaultHomeTemplate());
        scrollView.addView(textView);
        return scrollView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(AppResources.string.shop_home_page_config);
    }
}
