/*
 * Builds each notification tab's fragment from a NotifyTabInfo, which gives the fragment's class
 * name, its arguments and its title. The tab count and titles come straight from the list.
 */
package com.torlanix.notify;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The notification page's tabs, each its fragment with its arguments.
 */
class NotifyPagerAdapter extends FragmentPagerAdapter {

    private final List<NotifyTabInfo> tabs;

    NotifyPagerAdapter(FragmentManager fragmentManager, List<NotifyTabInfo> tabs) {
        // With this behavior, only the fragment currently shown is resumed; the others stay
        // started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        NotifyTabInfo tab = tabs.get(position);
        // FragmentFactory creates the fragment from its class name with this class's loader. The
        // name must be a Fragment subclass with a public no-argument constructor.
        Fragment fragment = new FragmentFactory().instantiate(NotifyPagerAdapter.class.getClassLoader(), tab.fragmentName);
        // Arguments are set on the new fragment before the pager adds it.
        fragment.setArguments(tab.bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }
}
