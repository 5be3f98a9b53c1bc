package com.torlanix.shopapp;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.torlanix.base.config.AppConfig;
import com.torlanix.shopapp.theme.ShopHomeFragment;
import com.torlanix.shopapp.theme.ThemeConfig;

import java.util.ArrayList;

import io.reactivex.subjects.ReplaySubject;

/**
 * The shop home's tabs: one page per key, titled by the key's value in the app's tab config.
 * Pages are rebuilt whenever the pages change.
 */
final class ShopMainPagerAdapter extends FragmentStatePagerAdapter {

    final ArrayList<String> pageKeys = new ArrayList<>();
    final ArrayList<Fragment> pages = new ArrayList<>();

    /**
     * The permission snackbar's shown and dismissed events, handed to the themed home page.
     */
    ReplaySubject<SnackbarEvent> statusSubject;

    ShopMainPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * A themed home page gets the snackbar events.
     */
    void addPage(String key, Fragment page) {
        if (page instanceof ShopHomeFragment) {
            ((ShopHomeFragment) page).statusEvents = statusSubject;
        }
        pageKeys.add(key);
        pages.add(page);
    }

    /**
     * The themed home page, laid out for that config.
     */
    void addPage(String key, ThemeConfig themeConfig) {
        addPage(key, ShopHomeFragment.newInstance(themeConfig));
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return AppConfig.getStringConfigMap().get(pageKeys.get(position));
    }

    /**
     * Every page is created anew after the pages changed.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
