/*
 * Pages are named by URL, by layout id with its template data, by a fragment instance or class
 * with arguments, or as fixed pages such as home and customer service.
 */
package com.torlanix.base.navigation;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.data.model.layout.LayoutTemplateData;

/**
 * The app's pages a module opens without knowing the app's navigation.
 */
public interface NavigationCallback {

    /**
     * openWebUrl and openLayout accept any Activity; the other methods need a FragmentActivity.
     */
    void openWebUrl(Activity activity, String url);

    void openLayout(Activity activity, int layoutId, LayoutTemplateData layoutTemplateData);

    void openFragment(FragmentActivity activity, Fragment fragment, Bundle bundle);

    void openHome(FragmentActivity activity);

    /**
     * The class form of openFragment, for a caller that has no fragment instance.
     */
    void openFragmentClass(FragmentActivity activity, Class<? extends Fragment> fragment, Bundle bundle);

    void openCustomerService(FragmentActivity activity);

    void openHtml(FragmentActivity activity, String url);

    void openHiddenWeb(FragmentActivity activity, String link);
}
