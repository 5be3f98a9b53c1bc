/*
 * Shows one coupon list, either the shop's coupons ("allList") or the member's own ("myList"),
 * chosen by the list type in its arguments. The list is fetched again on every resume through
 * TorlaNixApiClient, and onCouponListLoaded fills the adapter. Items with couponType 4 are split
 * apart from the rest, and a divider row is inserted between the two groups. The shared item
 * decoration is told how many rows there are. Taps open CouponDetailFragment, but outside "myList"
 * only for items that pass CouponValidator. A separate button opens the e-coupon page.
 */
package com.torlanix.coupon.list;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.AppContextHolder;
import com.torlanix.AppResources;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.utils.CollectionUtils;
import com.torlanix.base.utils.navigation.NavigationUtils;
import com.torlanix.base.utils.display.DensityUtils;
import com.torlanix.base.utils.theme.ThemeManager;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.coupon.CouponDetailFragment;
import com.torlanix.coupon.CouponValidator;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.data.model.php.PhpCouponList;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.base.utils.navigation.FragmentLauncher;
import com.torlanix.views.TorlanixEmptyView;

import java.util.ArrayList;

public class CouponListFragment extends BaseFragment {
    /**
     * The value stored under this key is expected to be "com.torlanix.coupon.allList" or
     * "com.torlanix.coupon.myList"; several branches compare against these two strings.
     */
    public static final String LIST_TYPE_KEY = "com.torlanix.coupon.a.c";
    private ProgressBar progressBar;
    private TorlanixEmptyView emptyView;
    private CouponListAdapter adapter;
    private String listType;
    private int shopId;
    /**
     * Created once per fragment and added to each new RecyclerView. Its itemCount is overwritten
     * after every load and counts divider rows too.
     */
    private CouponItemDecoration itemDecoration;

    /**
     * Builds the detail arguments from the coupon id and passes the caller's home-button flag on
     * unchanged. In lists other than "myList", an item that fails CouponValidator.isValid is
     * ignored without feedback. "myList" items always open.
     */
    CouponListAdapter.OnItemClickListener itemClickListener = new CouponListAdapter.OnItemClickListener() {
        @Override
        public final void onItemClick(final PhpCouponItem item) {
            final Bundle b = new Bundle();
            b.putInt("com.torlanix.coupon.couponId", item.id);
            if (CouponListFragment.this.getArguments() != null && CouponListFragment.this.getArguments()
                    .containsKey("com.torlanix.extra.loadHomeBtn")) {
                b.putBoolean("com.torlanix.extra.loadHomeBtn",
                        CouponListFragment.this.getArguments().getBoolean("com.torlanix.extra.loadHomeBtn"));
            }
            if (!CouponListFragment.this.listType.equals("com.torlanix.coupon.myList")) {
                if (!CouponValidator.isValid(item)) {
                    return;
                }
            }
            final FragmentLauncher launcher = FragmentLauncher.create(CouponDetailFragment.class);
            launcher.bundle = b;
            launcher.launch(CouponListFragment.this.getActivity());
        }
    };

    public CouponListFragment() {
        this.itemDecoration = new CouponItemDecoration();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        // Requires arguments that carry a list type: listType is later compared with equals in
        // onCreateView, onResume and the click listener.
        this.listType = this.getArguments().getString(CouponListFragment.LIST_TYPE_KEY);
        final Bundle arguments = this.getArguments();
        // Falls back to the app's shop id when no shop id is passed, which is the same value
        // CouponTabFragment puts in its tab arguments.
        this.shopId = arguments.getInt("com.torlanix.coupon.shopid", AppConfig.getInstance().getShopId());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View view = inflater.inflate(AppResources.layout.coupon_list_layout, container, false);
        this.progressBar = view.findViewById(AppResources.id.coupon_list_progressbar);
        this.emptyView = view.findViewById(AppResources.id.coupon_list_empty);
        final RecyclerView recyclerView = view.findViewById(AppResources.id.coupon_list_recyclerview);
        this.adapter = new CouponListAdapter(this.getActivity());
        // "myList" uses display mode 0 and every other list type uses mode 1.
        if (this.listType.equals("com.torlanix.coupon.myList")) {
            this.adapter.displayMode = 0;
        } else {
            this.adapter.displayMode = 1;
        }
        this.adapter.onItemClickListener = this.itemClickListener;
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        recyclerView.setAdapter(this.adapter);
        recyclerView.addItemDecoration(this.itemDecoration);
        final View goToEcouponButton = view.findViewById(AppResources.id.coupon_list_button_go_to_ecoupon);
        final GradientDrawable drawable = new GradientDrawable();
        // The button color comes from ThemeManager, which is given the bg_item_checkout color as
        // its input.
        drawable.setColor(ThemeManager.getInstance().getThemeColor(
                AppContextHolder.appContext.getResources().getColor(AppResources.color.bg_item_checkout)));
        // The 16dp corner radius turns the rectangle into a rounded button tinted with the theme
        // color.
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DensityUtils.dpToPx(16.0f,
                AppContextHolder.appContext.getResources().getDisplayMetrics()));
        goToEcouponButton.setBackground(drawable);
        goToEcouponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                NavigationUtils.openECoupon(CouponListFragment.this.getActivity());
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A shop title in the arguments overrides the action bar title; without it the title is
        // left unchanged.
        if (this.getArguments().containsKey("com.torlanix.coupon.shop.title")) {
            this.setActionBarTitle(this.getArguments().getString("com.torlanix.coupon.shop.title"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A request is made on every resume, so returning to the screen refreshes the list.
        // addDisposable registers the subscription with the base fragment.
        if (this.listType.equals("com.torlanix.coupon.allList")) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.addDisposable(TorlaNixApiClient.getShopCouponList(this.shopId).subscribeWith(new ApiSubscriber<PhpCouponList>() {
                @Override
                public void onNext(final PhpCouponList result) {
                    CouponListFragment.this.onCouponListLoaded(result);
                }
            }));
        } else if (this.listType.equals("com.torlanix.coupon.myList")) {
            if (AppContextHolder.getMember().isLoggedIn()) {
                // The empty view is hidden only when nothing has been loaded yet, so a list that
                // already has rows is not disturbed while the progress bar shows during the
                // reload.
                if (this.adapter.getItemCount() == 0) {
                    this.emptyView.setVisibility(View.GONE);
                }
                this.progressBar.setVisibility(View.VISIBLE);
                this.addDisposable(TorlaNixApiClient.getMemberCouponList(this.shopId).subscribeWith(new ApiSubscriber<PhpCouponList>() {
                    @Override
                    public void onNext(final PhpCouponList result) {
                        CouponListFragment.this.onCouponListLoaded(result);
                    }
                }));
            } else {
                // A logged-out member gets no request at all and sees the "my coupon" empty state
                // directly.
                this.progressBar.setVisibility(View.GONE);
                this.showMyCouponEmpty();
            }
        }
    }

    private void showMyCouponEmpty() {
        this.emptyView.setTitle(AppResources.string.empty_mycoupon_title);
        this.emptyView.setSubTitle(AppResources.string.empty_string_limit);
        this.emptyView.setVisibility(View.VISIBLE);
    }

    // Shows the leading group first, then a divider and the trailing group when it is not empty.
    private void onCouponListLoaded(final PhpCouponList result) {
        // A null feed is handled like an empty one by the else branch.
        final ArrayList<PhpCouponItem> feed = result.feed;
        this.progressBar.setVisibility(View.GONE);
        if (feed != null && feed.size() > 0) {
            this.emptyView.setVisibility(View.GONE);
            // Clearing first keeps repeated resumes from adding the same coupons twice.
            this.adapter.clearItems();
            final ArrayList<PhpCouponItem> trailingItems = new ArrayList<PhpCouponItem>();
            trailingItems.addAll(feed);
            // The two copies of feed are filtered with opposite tests on couponType == 4, so each
            // coupon lands in exactly one of the two groups.
            CollectionUtils.filter(trailingItems, new CollectionUtils.Predicate<PhpCouponItem>() {
                @Override
                public boolean filter(final PhpCouponItem value) {
                    return value.couponType == 4;
                }
            });
            final ArrayList<PhpCouponItem> leadingItems = new ArrayList<PhpCouponItem>();
            leadingItems.addAll(feed);
            CollectionUtils.filter(leadingItems, new CollectionUtils.Predicate<PhpCouponItem>() {
                @Override
                public boolean filter(final PhpCouponItem value) {
                    return value.couponType != 4;
                }
            });
            // The list is untyped because it mixes CouponListItem and CouponListDivider rows.
            final ArrayList listItems = new ArrayList();
            for (final PhpCouponItem each : leadingItems) {
                listItems.add(new CouponListItem(each));
            }
            // The divider appears only when the trailing group has items. For example, two leading
            // coupons and one trailing coupon give 2 items, a divider and 1 item, so 4 rows.
            if (trailingItems.size() > 0) {
                listItems.add(new CouponListDivider());
                for (final PhpCouponItem each : trailingItems) {
                    listItems.add(new CouponListItem(each));
                }
            }
            final CouponListAdapter listAdapter = this.adapter;
            listAdapter.items.addAll(listItems);
            listAdapter.notifyDataSetChanged();
            // Counts every row including the divider, so in the example above itemCount is 4.
            this.itemDecoration.itemCount = listItems.size();
        } else {
            // With no coupons, the rows and the decoration count are reset before the empty
            // message for the list type is chosen. A list type matching neither string gets an
            // empty list and no message.
            this.adapter.clearItems();
            this.itemDecoration.itemCount = 0;
            if (this.listType.equals("com.torlanix.coupon.myList")) {
                this.showMyCouponEmpty();
            } else if (this.listType.equals("com.torlanix.coupon.allList")) {
                this.emptyView.setTitle(AppResources.string.empty_coupon_title);
                this.emptyView.setSubTitle(AppResources.string.empty_string_please_wait);
                this.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
