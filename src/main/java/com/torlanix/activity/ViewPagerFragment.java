/*
 * Builds a tabbed pager from three parallel lists that addTab fills: the titles, fragment classes
 * and argument bundles share one index per tab. onCreateView inflates the layout and empties the
 * lists, so a subclass adds its tabs after that. It then calls setupTabs, which builds the adapter
 * over the lists and links the tab strip to the pager. The page-change callbacks are empty hooks
 * for subclasses.
 */
package com.torlanix.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torlanix.R;
import com.torlanix.base.views.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen of tabs over pages: a subclass adds each tab (its title, fragment class and arguments),
 * then sets the tabs up.
 */
public abstract class ViewPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private final List<String> titles = new ArrayList<>();
    private final List<Class<? extends Fragment>> fragmentClasses = new ArrayList<>();
    private final List<Bundle> arguments = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_pager_fragment, container, false);
        tabLayout = view.findViewById(R.id.view_pager_tabs);
        viewPager = view.findViewById(R.id.view_pager);
        // Clearing here keeps a recreated view from repeating the tabs added for an earlier view,
        // since the fragment instance and its lists outlive its view.
        titles.clear();
        fragmentClasses.clear();
        arguments.clear();
        return view;
    }

    protected void addTab(String title, Class<? extends Fragment> fragmentClass, Bundle args) {
        titles.add(title);
        fragmentClasses.add(fragmentClass);
        arguments.add(args);
    }

    protected void setupTabs() {
        // Pages are made on demand by class name through the child fragment factory, and each is
        // given the arguments added with it; only the current page is resumed.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = getChildFragmentManager().getFragmentFactory()
                        .instantiate(requireContext().getClassLoader(), fragmentClasses.get(position).getName());
                fragment.setArguments(arguments.get(position));
                return fragment;
            }

            @Override
            public int getCount() {
                return fragmentClasses.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * The position counts from 0, in the order the tabs were added.
     */
    protected void selectTab(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
