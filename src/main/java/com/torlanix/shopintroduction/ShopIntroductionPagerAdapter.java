/*
 * Feeds a ViewPager the three shop information pages. getItem creates a new fragment for a
 * position and gives it that page's bundle, and getPageTitle returns the matching tab title from
 * the application context. Both map position 0 to introduction, 1 to shopping notice and any other
 * to customer service, and getCount fixes the number at three.
 */
package com.torlanix.shopintroduction;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.torlanix.AppContextHolder;
import com.torlanix.R;

/**
 * The shop information's three pages: introduction, shopping notice and customer service, each
 * with its bundle as arguments.
 */
final class ShopIntroductionPagerAdapter extends FragmentStatePagerAdapter {

    private final Bundle introductionBundle;
    private final Bundle shoppingNoticeBundle;
    private final Bundle customerServiceBundle;

    ShopIntroductionPagerAdapter(FragmentManager fragmentManager, Bundle introductionBundle,
            Bundle shoppingNoticeBundle, Bundle customerServiceBundle) {
        // With this behavior only the shown page reaches the resumed state; the others stop at
        // started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.introductionBundle = introductionBundle;
        this.shoppingNoticeBundle = shoppingNoticeBundle;
        this.customerServiceBundle = customerServiceBundle;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment page;
        switch (position) {
            case 0:
                page = new ShopIntroduceFragment();
                // The same Bundle object goes to every introduction fragment created, as getItem
                // may run again for a page the adapter destroyed.
                page.setArguments(introductionBundle);
                break;
            case 1:
                page = new ShoppingNoticeFragment();
                page.setArguments(shoppingNoticeBundle);
                break;
            // Position 2 and any other value out of range both get the customer service page.
            default:
                page = new ShopCustomerServiceFragment();
                page.setArguments(customerServiceBundle);
                break;
        }
        return page;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return AppContextHolder.context.getString(R.string.shop_intro_tab_introduction);
            case 1:
                return AppContextHolder.context.getString(R.string.shop_intro_tab_shopping_notice);
            default:
                return AppContextHolder.context.getString(R.string.shop_intro_tab_customer_service);
        }
    }
}
