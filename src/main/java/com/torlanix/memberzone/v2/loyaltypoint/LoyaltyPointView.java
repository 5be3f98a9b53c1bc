/*
 * Android side of the loyalty point view contract. The constructor looks up the header widgets and
 * binds the coupon button. setupRecyclerViews builds a two-tab pager, with transactions first and
 * valid points second, each backed by a fresh adapter. The header setters format amounts and
 * expiry dates. The transaction setters keep a single list shared with the adapter and add a
 * placeholder row once every transaction is loaded. Every list setter depends on
 * setupRecyclerViews having run first, because the pages and adapters are created there.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torlanix.AppResources;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.utils.date.DateFormatter;
import com.torlanix.base.utils.navigation.NavigationUtils;
import com.torlanix.base.views.fragment.ScrollListenerWrapper;
import com.torlanix.base.views.custom.InfiniteScrollListener;
import com.torlanix.base.views.dialog.DialogHelper;
import com.torlanix.base.views.toolbartab.SlidingTabLayout;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.memberzone.LoyaltyPointInfo;
import com.torlanix.data.model.memberzone.TransactionInfo;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.session.MemberSession;

import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class LoyaltyPointView implements LoyaltyPointContract.View {

    // Assigned by the fragment after construction; the reload button checks it for null.
    LoyaltyPointContract.Presenter presenter;
    LoyaltyPointFragment2 fragment;

    // Expiry times in milliseconds at or above this value show the permanent-validity text instead
    // of a date.
    public static double permanentValidityThreshold = 253402185600000.0;

    // Package-visible so the fragment can read the item count for paging. It is null until
    // setupRecyclerViews runs.
    TransactionAdapter transactionAdapter;

    private RecyclerView validPointRecyclerView;
    private RecyclerView transactionRecyclerView;
    private ValidPointAdapter validPointAdapter;
    // The list received from the presenter. Later pages are appended to this same object, which
    // the adapter also holds.
    private List<TransactionInfo> transactions;
    private RecyclerPage transactionPage;
    private RecyclerPage validPointPage;
    private View rootView;

    // The same listener the fragment created. It is reset whenever a full transaction list is set.
    private InfiniteScrollListener scrollHost;

    // One shared static instance, added after the last transaction once the list length equals the
    // total.
    public static TransactionInfo placeholderTransaction = new TransactionInfo();

    private ProgressBar progressBar;
    private TextView totalPointText;
    private TextView earliestExpirationPointText;
    private TextView earliestExpireDateText;
    private ImageView emptyImage;
    private TextView emptyText;
    private Button couponButton;
    private LinearLayout recordingLayout;

    public LoyaltyPointView(View view, LoyaltyPointFragment2 fragment, InfiniteScrollListener scrollListener) {

        rootView = view;

        this.fragment = fragment;
        this.scrollHost = scrollListener;

        progressBar = view.findViewById(AppResources.id.progressbar);

        totalPointText = view.findViewById(AppResources.id.total_member_loyalty_point);
        earliestExpirationPointText = view.findViewById(AppResources.id.earliest_expiration_point);
        earliestExpireDateText = view.findViewById(AppResources.id.earliest_expire_date);
        emptyImage = view.findViewById(AppResources.id.member_loyalty_point_empty_image);
        emptyText = view.findViewById(AppResources.id.member_loyalty_point_empty_text);
        couponButton = view.findViewById(AppResources.id.member_loyalty_point_coupon_btn);
        recordingLayout = view.findViewById(AppResources.id.member_loyalty_point_recoding_layout);

        couponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coupon page opens using the fragment's context.
                NavigationUtils.openCouponPage(fragment.getContext());
            }
        });
    }

    @Override
    public final void setupRecyclerViews() {
        // This layout is hidden again by showEmptyState.
        recordingLayout.setVisibility(View.VISIBLE);

        // Pages appear in the order they are added below, and the tabs follow that order.
        LoyaltyPointPagerAdapter pagerAdapter = new LoyaltyPointPagerAdapter();

        // Transaction
        transactionPage = new RecyclerPage(rootView.getContext()) {
        };

        transactionPage.getEmptyView().setEmptyWording(rootView.getResources().getString(AppResources.string
            .member_loyalty_point_transaction_empty));
        transactionRecyclerView = transactionPage.getRecyclerView();
        transactionAdapter = new TransactionAdapter();
        // Only the OrderList detail opens a screen; other values are ignored.
        transactionAdapter.listener = new TransactionAdapter.OnItemClickListener() {
            @Override
            public void onClick(TransactionDetail transactionDetail) {
                switch (transactionDetail) {
                    case OrderList:
                        ActivityNavigator.loyaltyPointScanLauncher().launch(rootView.getContext());
                        break;
                }
            }
        };
        transactionRecyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(),
                LinearLayoutManager.VERTICAL, false));
        transactionRecyclerView.addItemDecoration(new ItemSpaceDecoration());
        transactionRecyclerView.setAdapter(transactionAdapter);
        // Only the transaction list gets the scroll listener, so only that tab pages.
        transactionRecyclerView.setOnScrollListener(new ScrollListenerWrapper(scrollHost));

        // Valid point
        validPointPage = new RecyclerPage(rootView.getContext()) {
        };
        validPointPage.getEmptyView().setEmptyWording(rootView.getResources().getString(AppResources.string
            .member_loyalty_point_valid_point_empty));
        validPointRecyclerView = validPointPage.getRecyclerView();
        validPointAdapter = new ValidPointAdapter();
        validPointRecyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(),
                LinearLayoutManager.VERTICAL, false));
        validPointRecyclerView.addItemDecoration(new ItemSpaceDecoration());
        validPointRecyclerView.setAdapter(validPointAdapter);

        pagerAdapter.addPage(transactionPage);
        pagerAdapter.addPage(validPointPage);

        ViewPager viewPager = rootView.findViewById(AppResources.id.member_loyalty_point_viewpager);
        viewPager.setAdapter(pagerAdapter);
        SlidingTabLayout tabs = rootView.findViewById(AppResources.id.member_loyalty_point_tabs);
        // The tabs are bound to the pager after its adapter is set.
        tabs.setViewPager(viewPager);
    }

    @Override
    public final void setTotalPoint(double totalPoint) {
        // The total uses the same price_format as the expiration amount.
        String totalPointStr = rootView.getContext().getString(AppResources.string.price_format, totalPoint);
        totalPointText.setText(totalPointStr);
    }

    @Override
    public final void setEarliestExpireDate(TorlanixDate earliestExpireDate) {

        String earliestExpireDateStr;
        String expirePointDateFormatted = "";

        // A null date is what the presenter passes when nothing expires.
        if (earliestExpireDate == null) {
            expirePointDateFormatted = rootView.getContext().getString(AppResources.string
                .member_loyalty_point_no_expire_point);
            earliestExpireDateText.setText(expirePointDateFormatted);
        } else {
            String expirePointTimeMilli = earliestExpireDate.getTime();
            // The string time is parsed only for the threshold check. For example, 1700000000000
            // is below the threshold and shows a formatted date. A non-numeric string makes
            // Double.parseDouble throw NumberFormatException.
            double expirePointTimeMilliDouble = Double.parseDouble(expirePointTimeMilli);

            if (expirePointTimeMilliDouble < permanentValidityThreshold) {
                // The date itself is formatted from the long value, not from the parsed double.
                long expirePointTimeLong = earliestExpireDate.getTimeLong();
                expirePointDateFormatted = DateFormatter.format(expirePointTimeLong).toString();
                earliestExpireDateStr = rootView.getContext().getString(AppResources.string
                    .member_loyalty_point_expire_date, expirePointDateFormatted);
                earliestExpireDateText.setText(earliestExpireDateStr);
            } else {
                expirePointDateFormatted = rootView.getContext().getString(AppResources.string
                    .member_loyalty_point_permanent_validity);
                earliestExpireDateText.setText(expirePointDateFormatted);
            }
        }
    }

    @Override
    public final void setEarliestExpirationPoint(double earliestExpirationPoint) {

        String earliestExpirationPointStr;

        // This is an exact zero test; the presenter passes 0.0 when there is no earliest
        // expiration.
        if (earliestExpirationPoint == 0.0) {
            earliestExpirationPointText.setText("-");
            earliestExpirationPointText.setTextColor(Color.parseColor("#323232"));
        } else {
            earliestExpirationPointStr = rootView.getContext().getString(AppResources.string.price_format,
                earliestExpirationPoint);
            earliestExpirationPointText.setText(earliestExpirationPointStr);
            earliestExpirationPointText.setTextColor(Color.parseColor("#ff5353"));
        }
    }

    @Override
    public final void showErrorDialog(int message) {
        // The reload button repeats both loads that onResume runs. The back button finishes the
        // host activity.
        DialogHelper.showDialog(rootView.getContext(), rootView.getContext().getString(message), false,
                rootView.getContext().getString(AppResources.string.member_loyalty_point_dialog_reload_btn), new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (presenter != null) {
                    presenter.loadLoyaltyPoint(false);
                    presenter.checkExchangeCoupon(new MemberSession(fragment.getContext()), AppConfig.getInstance()
                        .getShopId());
                }
            }
        }, rootView.getContext().getString(AppResources.string.member_loyalty_point_dialog_back_btn), new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fragment.getActivity().finish();
            }
        });

    }

    @Override
    public final void showEmptyState(boolean showText) {
        // The empty image always shows and the lists are hidden. showText only decides whether the
        // message shows as well.
        emptyImage.setVisibility(View.VISIBLE);
        recordingLayout.setVisibility(View.GONE);

        if (showText) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void setTransactions(List<TransactionInfo> transactions, int pointCount) {
        // The scroll listener is reset so paging restarts for the new list.
        scrollHost.reset();

        // On an empty list this.transactions and the adapter items are left unchanged; only the
        // page is marked empty.
        if (transactions == null || transactions.size() == 0) {
            transactionPage.setEmpty(true);
        } else {
            transactionPage.setEmpty(false);
            this.transactions = transactions;
            // The passed list itself is modified. For example, if pointCount is 12 and 12 rows
            // arrive, the placeholder makes 13 rows, which ends paging.
            if (this.transactions.size() == pointCount) {
                this.transactions.add(placeholderTransaction);
            }

            transactionAdapter.items = this.transactions;
            transactionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void appendTransactions(List<TransactionInfo> transactions, int pointCount) {
        if (transactions != null) {
            // This needs an earlier setTransactions call with a non-empty list; otherwise
            // this.transactions is null. For example, pages of 20, 20 and 5 against a total of 45
            // reach 45 here, and the placeholder is added.
            this.transactions.addAll(transactions);
            if (this.transactions.size() == pointCount) {
                this.transactions.add(placeholderTransaction);
            }

            transactionAdapter.items = this.transactions;
            transactionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void setValidPoints(List<LoyaltyPointInfo> pointList) {
        // This follows the same rule as setTransactions: null or empty only marks the page empty.
        if (pointList == null || pointList.size() == 0) {
            validPointPage.setEmpty(true);
        } else {
            validPointPage.setEmpty(false);
            validPointAdapter.points = pointList;
            validPointAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void showCouponButton() {
        couponButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideCouponButton() {
        couponButton.setVisibility(View.GONE);
    }

    @Override
    public final void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void showProgress() {
        // setTranslationZ exists only from Lollipop. Raising it keeps the bar drawn above elevated
        // siblings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setTranslationZ(10f);
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void clearPages() {
        // The pages are null until setupRecyclerViews runs, so this does nothing before the first
        // setup.
        if (transactionPage != null) {
            transactionPage.clear();
        }
        if (validPointPage != null) {
            validPointPage.clear();
        }
    }

    interface MessageCallback {
        void showMessage(String message);
    }

}
