/*
 * Hosts the loyalty point screen. When the view is created, it builds the view, repository and
 * presenter and links the view and presenter to each other. On every resume it reloads the point
 * summary and the coupon button visibility. On stop it drops any pending requests. When the
 * transaction list is scrolled to the bottom, it asks the presenter for the next page, using the
 * number of loaded rows as the offset.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlanix.AppResources;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.utils.theme.ThemeColorHelper;
import com.torlanix.base.utils.theme.ThemeManager;
import com.torlanix.base.utils.ui.IconUtils;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.base.views.custom.InfiniteScrollListener;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.session.MemberSession;

public class LoyaltyPointFragment2 extends BaseFragment implements InfiniteScrollListener.OnLoadMoreListener {

    LoyaltyPointView view;
    LoyaltyPointPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this the fragment never receives onCreateOptionsMenu, so the help icon would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
        savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment system attaches the returned view itself.
        View rootView = inflater.inflate(AppResources.layout.member_loyalty_point_layout, container, false);

        // LoyaltyPointFragment2 implements OnLoadMore for making sure if scroll to bottom
        InfiniteScrollListener scrollListener = new InfiniteScrollListener(this);
        // The same listener is handed to the view, which attaches it to the transaction list and
        // resets it on each full reload.
        view = new LoyaltyPointView(rootView, this, scrollListener);

        LoyaltyPointRemoteSource source = new LoyaltyPointRemoteSource();
        LoyaltyPointRepository repo = new LoyaltyPointRepository(source);

        presenter = new LoyaltyPointPresenter(repo);

        // wire up Presenter and View
        presenter.view = view;
        // Both links must be set before any load runs: presenter callbacks write to the view, and
        // the view's reload button calls the presenter.
        view.presenter = presenter;

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTracker.sendFaScreenView(getString(AppResources.string.fa_loyalty_point_center), null, null);

        // false makes the presenter rebuild the pager and adapters, so every resume starts from a
        // fresh first page.
        presenter.loadLoyaltyPoint(false);
        presenter.checkExchangeCoupon(new MemberSession(getContext()), AppConfig.getInstance().getShopId());
    }

    @Override
    public void onStop() {
        super.onStop();

        if (presenter != null) {
            // Clearing the shared disposables stops pending callbacks from touching the view after
            // stop. The null check covers a stop that comes before onCreateView assigned the
            // presenter.
            presenter.apiManager.disposables.clear();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setActionBarTitle(AppResources.string.memberzone_loyalty_point);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        //title action
        inflater.inflate(AppResources.menu.member_level_menu, menu);
        MenuItem itemMessage = menu.findItem(AppResources.id.action_member_level_desc);
        itemMessage.setIcon(IconUtils.createIconDrawable(getContext(), AppResources.string.icon_question, ThemeManager.getInstance()
            .getColor(ThemeColorHelper.getThemeColor(), AppResources.color.default_sub_theme_color)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == AppResources.id.action_member_level_desc) {
            ActivityNavigator.loyaltyPointLauncher().launch(getContext());
        }
        // Returns true for every item, including ones it does not handle, so the event is always
        // reported as consumed.
        return true;
    }

    @Override
    public final void onLoadMore() {
        // view stays null until onCreateView has run.
        if (view != null) {
            // The adapter count is the next offset. For example, after one page of 20 rows the
            // request starts at 20. transactionAdapter exists only after setupRecyclerViews has
            // run.
            int itemCount = view.transactionAdapter.getItemCount();
            view.presenter.loadTransactionPage(itemCount);
        }
    }
}
