/*
 * Tabs are built only inside setViewPager: the previous pager loses the internal listener, the
 * strip is emptied, and populateTabStrip makes one view per adapter page from the fields as they
 * stand at that moment. Tapping a tab only moves the pager; the pager's onPageSelected then
 * reaches select through the internal listener, which also forwards every event. So the custom
 * layout ids and setDistributeEvenly must be set before setViewPager, and a new or changed adapter
 * needs another setViewPager call.
 */
package com.torlanix.base.views.toolbartab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A scrolling strip of tabs for a ViewPager: one tab per page, titled by the adapter's page
 * title; tapping a tab selects its page and the selected page's tab is marked selected. A custom
 * tab layout (customTabViewLayoutId, with its text view customTabViewTextViewId) replaces the
 * plain text tab.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Zero means the plain text tab; any other value is inflated for each tab.
     */
    public int customTabViewLayoutId;
    /**
     * If the custom layout has no view with this id, the tab gets no title text.
     */
    public int customTabViewTextViewId;

    /**
     * Holds the tab views, in page order.
     */
    public final LinearLayout tabStrip;

    private ViewPager viewPager;
    /**
     * One listener instance for the object's lifetime, so the same object that was added to the
     * old pager can be removed from it.
     */
    private final InternalPageListener internalListener = new InternalPageListener();
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean distributeEvenly;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Makes the strip at least as wide as this view, which the weighted tabs need to fill it.
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Also told of the pager's page changes, after the strip has followed them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * With true, the tabs share the strip's width equally instead of scrolling.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setViewPager(ViewPager viewPager) {
        // Emptying the strip first keeps tabs from a previous pager from staying next to the new
        // ones.
        tabStrip.removeAllViews();
        // Removing before adding also means that passing the same pager twice leaves just one
        // registration.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(internalListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(internalListener);
            populateTabStrip();
        }
    }

    public int getTabCount() {
        // Zero before setViewPager, after setViewPager(null), or when the pager has no adapter.
        return tabStrip.getChildCount();
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        // Without an adapter the strip stays empty, and setting an adapter later does not add
        // tabs.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView titleView;
            if (customTabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(customTabViewLayoutId, tabStrip, false);
                titleView = tabView.findViewById(customTabViewTextViewId);
            } else {
                titleView = createDefaultTabView(getContext());
                tabView = titleView;
            }
            if (distributeEvenly) {
                // A custom tab inflated against tabStrip already carries LinearLayout params, so
                // those are reused and only width and weight change.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                if (params == null) {
                    params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // Width 0 with weight 1 splits the strip equally: three tabs in a 360px strip get
                // 120px each.
                params.width = 0;
                params.weight = 1;
                tabView.setLayoutParams(params);
            }
            if (titleView != null) {
                titleView.setText(adapter.getPageTitle(i));
            }
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab is not marked here; the pager's onPageSelected reaches select
                    // through the internal listener.
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tabView);
        }
        // The pager's current item fires no onPageSelected at setup, so its tab is marked here.
        select(viewPager.getCurrentItem());
    }

    private static TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Twelve dp becomes pixels through the display density and is cut to an int: at density
        // 1.5 that is 18px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return textView;
    }

    private void select(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            // Exactly one tab is selected when position is in range; with no tabs nothing is
            // selected.
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        // getChildAt returns null for a position outside the strip, so no scroll happens then.
        View selected = tabStrip.getChildAt(position);
        if (selected != null) {
            smoothScrollTo(selected.getLeft(), 0);
        }
    }

    private class InternalPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The strip is updated before the outer listener runs.
            select(position);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }
}
