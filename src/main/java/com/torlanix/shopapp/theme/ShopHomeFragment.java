package com.torlanix.shopapp.theme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torlanix.R;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.analytics.HomeActionListener;
import com.torlanix.analytics.ImpressionTracker;
import com.torlanix.base.views.custom.InfiniteScrollListener;
import com.torlanix.home.ThemeAdapter;
import com.torlanix.shopapp.SnackbarEvent;
import com.torlanix.shopapp.theme.component.ThemeComponent;

import java.util.ArrayList;

import io.reactivex.subjects.ReplaySubject;

/**
 * The shop home's themed page: the home template's components in a two-column list, pulled to
 * refresh, with more recommended products on scrolling down. While the home's permission snackbar
 * shows, the list leaves room for it at the bottom.
 */
public class ShopHomeFragment extends ShopHomeBaseFragment implements HomeActionListener {

    /**
     * The shop home header's height (ThemeConfig) in the arguments.
     */
    private static final String ARG_HEADER_HEIGHT = "com.torlanix.shopapp.theme.headerheight";

    /**
     * The shop home's snackbar events; null when the page was made without the shop home.
     */
    public ReplaySubject<SnackbarEvent> statusEvents;

    private RecyclerView recyclerView;
    private ThemeAdapter adapter;
    private final ImpressionTracker<String> impressionTracker = new ImpressionTracker<>();

    public static ShopHomeFragment newInstance(ThemeConfig themeConfig) {
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_HEADER_HEIGHT, themeConfig.headerHeight);
        ShopHomeFragment fragment = new ShopHomeFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_home_theme_fragment, container, false);
        swipeRefreshLayout = view.findViewById(R.id.shop_home_refresh);
        setupSwipeRefresh();
        recyclerView = view.findViewById(R.id.shop_home_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new ThemeAdapter(recyclerView);
        adapter.activity = getActivity();
        adapter.listener = this;
        adapter.bannerPager = container instanceof ViewPager ? (ViewPager) container : null;
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new InfiniteScrollListener(this));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (statusEvents != null) {
            addDisposable(statusEvents.subscribe(event -> recyclerView.setPadding(0, 0, 0,
                    event.shown ? event.snackbar.getView().getHeight() : 0)));
        }
        loadHomeData();
    }

    @Override
    protected void displayComponents(ArrayList<ThemeComponent> components) {
        stopRefreshing();
        adapter.items = components;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void clearData() {
        adapter.clearItems();
    }

    @Override
    protected void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Each product of the list is reported once, with its position from 1.
     */
    @Override
    public void onSalePageShown(final String salePageId, final String title, int position) {
        if (impressionTracker.recordedKeys.add(salePageId)) {
            AnalyticsTracker.trackItemView(position + 1, salePageId, title);
        }
    }
}
