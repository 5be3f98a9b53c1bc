/*
 * Sets up a two-tab coupon screen in which each tab hosts a CouponListFragment configured through
 * its own argument bundle. The first tab holds the "allList" list and the second the "myList"
 * list. Both tabs get the app's shop id and, when present, the caller's home-button flag. When a
 * logged-out member switches to the second tab, a page is opened through ActivityNavigator at most
 * once until the first tab is selected again. That once-only flag is kept across instance-state
 * saves.
 */
package com.torlanix.coupon;

import android.os.Bundle;

import com.torlanix.AppContextHolder;
import com.torlanix.AppResources;
import com.torlanix.activity.ViewPagerFragment;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.tracking.ga.GaTracker;
import com.torlanix.coupon.list.CouponListFragment;
import com.torlanix.link.ActivityNavigator;

public class CouponTabFragment extends ViewPagerFragment {
    /**
     * True once the page has been opened from tab 1 for a logged-out member. It is reset on
     * returning to tab 0 and saved in the instance state so a recreated fragment does not open the
     * page again.
     */
    private boolean isLoginDialogShowed = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setActionBarTitle(AppResources.string.coupon_list_title);
        // Tab order matters: "allList" is added first (position 0) and "myList" second (position
        // 1), which is what onPageSelected checks.
        this.addTab(this.getString(AppResources.string.coupon_all_preferential_tab), CouponListFragment.class,
                this.createTabArguments("com.torlanix.coupon.allList"));
        this.addTab(this.getString(AppResources.string.coupon_my_coupon_tab), CouponListFragment.class,
                this.createTabArguments("com.torlanix.coupon.myList"));
        this.setupTabs();
        // Only a recreated fragment has saved state; a fresh one keeps the flag false.
        if (savedInstanceState != null) {
            this.isLoginDialogShowed = savedInstanceState.getBoolean("com.torlanix.coupon.coupontab.isshow");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("com.torlanix.coupon.coupontab.isshow", this.isLoginDialogShowed);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final String screenName = this.getString(AppResources.string.ga_coupon_prefecture);
        GaTracker.getInstance().trackScreen(screenName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The default tab is applied once, on the first resume, and then removed from the
        // arguments. With defaultTab = 1 the "myList" tab is selected on entry, and later resumes
        // leave whatever tab the user chose.
        if (this.getArguments() != null && this.getArguments().containsKey("com.torlanix.coupon.defaultTab")) {
            this.selectTab(this.getArguments().getInt("com.torlanix.coupon.defaultTab"));
            this.getArguments().remove("com.torlanix.coupon.defaultTab");
        }
    }

    /**
     * Builds the arguments for one tab: the list type, the home-button flag when the caller passed
     * one, and the app's shop id.
     */
    private Bundle createTabArguments(final String listType) {
        final Bundle args = new Bundle();
        args.putString(CouponListFragment.LIST_TYPE_KEY, listType);
        if (this.getArguments() != null && this.getArguments().containsKey("com.torlanix.extra.loadHomeBtn")) {
            args.putBoolean("com.torlanix.extra.loadHomeBtn",
                    this.getArguments().getBoolean("com.torlanix.extra.loadHomeBtn"));
        }
        args.putInt("com.torlanix.coupon.shopid", AppConfig.getInstance().getShopId());
        return args;
    }

    @Override
    public void onPageSelected(final int position) {
        super.onPageSelected(position);
        // Returning to tab 0 clears the flag, so going back to tab 1 while still logged out opens
        // the page again.
        if (position == 0) {
            this.isLoginDialogShowed = false;
            return;
        }
        if (position == 1) {
            if (!AppContextHolder.getMember().isLoggedIn()) {
                // The flag stops the page from reopening each time tab 1 is reselected without
                // switching to tab 0 first.
                if (!this.isLoginDialogShowed) {
                    this.isLoginDialogShowed = true;
                    ActivityNavigator.openPageWithBundle(this.getActivity(), null, null, false);
                }
            }
        }
    }
}
