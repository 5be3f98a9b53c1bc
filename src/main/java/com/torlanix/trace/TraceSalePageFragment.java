/*
 * Shows the shop's traced sale pages in a swipeable list and reloads them from the API on every
 * resume, passing this fragment to a TraceSalePageObserver, which can call showTraceSalePages.
 * Removing an entry, by button or by swipe, takes it out of the adapter's list at once and
 * animates the change with DiffUtil. It then sends the delete request with a
 * TraceSalePageDeleteObserver that carries the fragment, the analytics action and the removed
 * page. The adapter's listener callbacks show and hide a ProgressDialog owned by the fragment, and
 * each request subscription is registered with addDisposable.
 */
package com.torlanix.trace;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.ActivityStatusBarHelper;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.tracking.ga.GaTracker;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.data.model.trace.TraceSalePage;
import com.torlanix.data.model.trace.TraceSalePageList;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.views.TorlanixEmptyView;

import java.util.ArrayList;
import java.util.List;

public class TraceSalePageFragment extends BaseFragment {

    /**
     * Created in onCreateView; the null checks in showProgress and hideProgress cover calls that
     * come before that.
     */
    private ProgressDialog progressDialog;
    ProgressBar progressBar;
    TorlanixEmptyView emptyView;
    /**
     * Its list field is read and replaced directly: removeSalePage edits it in place, and
     * showTraceSalePages swaps in the loaded data.
     */
    TraceSalePageAdapter adapter;

    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.trace_salepage_list, container, false);
        progressDialog = new ProgressDialog(getActivity());

        progressBar = view.findViewById(R.id.trace_salepage_progressbar);
        emptyView = view.findViewById(R.id.trace_salepage_empty_view);

        recyclerView = view.findViewById(R.id.trace_recyclerview);

        adapter = new TraceSalePageAdapter(new TraceSalePageAdapter.Listener() {
            @Override
            public void onRemoveClicked(int position) {
                final String action = getString(R.string.ga_data_action_favorite_remove_trace_remove_button);
                removeSalePage(position, action);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder) {
                // The position is read at swipe time, so it reflects the row's current place after
                // earlier removals.
                int position = viewHolder.getAdapterPosition();
                final String action = getString(R.string.ga_data_action_favorite_remove_trace_swipe);
                removeSalePage(position, action);
            }

            // Shared by the button and swipe paths, which differ only in the analytics action; the
            // row leaves the list before the server answers.
            private void removeSalePage(int position, String gaAction) {
                final TraceSalePage traceSalePage = adapter.list.get(position);
                // Snapshot of the list before removal, so DiffUtil can compare old against new;
                // for five items with position 2 removed, it reports a single removal at 2.
                List<TraceSalePage> oldList = new ArrayList<>();
                oldList.addAll(adapter.list);
                adapter.list.remove(position);
                // DiffCallback takes the new list first and the old snapshot second.
                DiffUtil.calculateDiff(adapter.new DiffCallback(adapter.list, oldList)).dispatchUpdatesTo(adapter);
                addDisposable(TorlaNixApiClient.removeTraceSalePage(traceSalePage.SalePageId, traceSalePage.ShopId).subscribeWith(new TraceSalePageDeleteObserver(TraceSalePageFragment.this, gaAction, traceSalePage)));
            }

            @Override
            public void showProgress() {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.setTitle(R.string.add_cart_data_processing);
                    progressDialog.show();
                }
            }

            @Override
            public void hideProgress() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onItemClicked(TraceSalePage traceSalePage) {
                ActivityNavigator.openSalePage(getActivity(), traceSalePage.SalePageId);
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        TraceItemDecoration itemDecoration = new TraceItemDecoration();

        // xsmall_space is cast to whole pixels for the top padding, so any fraction is dropped.
        recyclerView.setPadding(0, (int) getResources().getDimension(R.dimen.xsmall_space), 0, 0);

        recyclerView.addItemDecoration(itemDecoration);

        final SwipeToRemoveCallback swipeCallback = new SwipeToRemoveCallback(adapter);
        // Swipes on rows reach SwipeToRemoveCallback, which is built on the same adapter.
        new ItemTouchHelper(swipeCallback).attachToRecyclerView(recyclerView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is set only when the fragment sits directly in an activity, not when it is a
        // child fragment.
        if (getParentFragment() == null) {
            setActionBarTitle(R.string.actionbar_title_favgood);

            if (getArguments() != null && getArguments().containsKey("com.torlanix.extra.loadHomeBtn") &&
                    !getArguments().getBoolean("com.torlanix.extra.loadHomeBtn")) {
                setActionBarTitle(R.string.actionbar_title_favgood);
            }
        }
    }

    @Override public void onStart() {
        super.onStart();
        String screenName = getString(R.string.ga_screen_name_my_fav);
        GaTracker.getInstance().sendScreenName(screenName);
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTracker.trackScreen(getString(R.string.fa_wish_list), null, null);

        ActivityStatusBarHelper.INSTANCE.apply(getActivity());

        // Runs on every resume, so returning to the screen fetches the list again for the
        // configured shop.
        addDisposable(TorlaNixApiClient.getTraceSalePageList(AppConfig.getInstance().getShopId())
            .subscribeWith(new TraceSalePageObserver(this)));

        // Made visible after the request is subscribed.
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Expects a non-null data list, and an empty one shows the empty view; the adapter is redrawn
     * in full rather than diffed.
     */
    void showTraceSalePages(TraceSalePageList traceSalePageList) {
        if (traceSalePageList.data.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.list = traceSalePageList.data;
        adapter.notifyDataSetChanged();
    }
}
