/*
 * Builds a pager with one PromotionListContentFragment per PromotionSortType, tied to tabs, above
 * a text showing the promotion count. The count starts from the fragment's arguments. It is
 * replaced whenever a child list reports a new count through onPromotionCountChanged.
 */
package com.torlanix.module.promotion.ui.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torlanix.module.promotion.R;

/**
 * The promotions in tabs, one for each order, under the count of promotions; the count comes with
 * the arguments and follows what the lists load.
 */
public class PromotionListTabFragment extends PromotionMainFragment {

    private TextView countView;
    private ViewPager viewPager;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.promotion_list_tab_fragment, container, false);
        countView = view.findViewById(R.id.promotion_list_count);
        viewPager = view.findViewById(R.id.promotion_list_viewpager);
        TabLayout tabLayout = view.findViewById(R.id.promotion_list_tabs);
        // Without arguments the count shows 0 until a child list loads.
        showCount(getArguments() != null ? getArguments().getInt("com.torlanix.discount.extra.promotion.list.count") : 0);
        viewPager.setAdapter(new SortPagerAdapter());
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    private void showCount(int count) {
        countView.setText(getString(R.string.promotion_list_count, count));
    }

    @Override
    public void onPromotionCountChanged() {
        // Only the first BasePromotionListFragment found among the children is read; any others
        // are ignored.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof BasePromotionListFragment) {
                showCount(((BasePromotionListFragment) child).promotionCount);
                return;
            }
        }
    }

    private final class SortPagerAdapter extends FragmentPagerAdapter {

        SortPagerAdapter() {
            // Uses the child fragment manager because the pages live inside this fragment; only
            // the visible page is moved to resumed.
            super(getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // The page index follows the enum order: 0 is Newest, 1 is EndSoon.
            return PromotionListContentFragment.newInstance(PromotionSortType.values()[position]);
        }

        @Override
        public int getCount() {
            return PromotionSortType.values().length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 gets the newest title and every other position gets the end-soon title,
            // which fits while the enum has two values.
            return position == 0 ? getString(R.string.promotion_list_sort_newest)
                    : getString(R.string.promotion_list_sort_end_soon);
        }
    }
}
