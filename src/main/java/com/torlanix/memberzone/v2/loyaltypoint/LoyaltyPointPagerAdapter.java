/*
 * Hands a ViewPager ready-made RecyclerPage views kept in a list. instantiateItem adds the page at
 * a position to the container and returns the page itself as its key, destroyItem removes that
 * view, and isViewFromObject matches by identity.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.torlanix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The loyalty point tabs: the pages in the order added, titled transactions and valid points.
 */
final class LoyaltyPointPagerAdapter extends PagerAdapter {

    private final List<RecyclerPage> pages = new ArrayList<>();

    void addPage(RecyclerPage page) {
        pages.add(page);
        // Tells the pager to read getCount again after each page is added.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come by position from a string array resource, so pages must be added in the
        // array's order: the first page added takes entry 0, the second entry 1.
        return pages.get(position).getResources().getStringArray(R.array.member_loyalty_point_tabs)[position];
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerPage page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
