/*
 * Shows the shop's member reward points in a RecyclerView and opens a point's detail when an item
 * is tapped. onCreateView sets up the list and starts the fetch. onActivityCreated then binds a
 * RewardPointAdapter to the same rewardPointLists that the fetch fills, so the items are shown
 * whether the response arrives before or after the adapter exists. Each response replaces the list
 * contents and switches between the list and the empty view.
 */
package com.torlanix.rewardpoint;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.AppContextHolder;
import com.torlanix.AppResources;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.tracking.ga.GaTracker;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.data.model.reward.RewardPointList;
import com.torlanix.data.model.reward.RewardPointRoot;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.views.TorlanixEmptyView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Member reward point list. It fetches points once per view creation and shows an empty view when
 * there are none or the fetch fails.
 */
public class RewardPointListFragment extends BaseFragment implements RewardPointAdapter.OnRewardPointClickListener {

    RewardPointAdapter adapter;
    RewardPointRoot rewardPointRoot;
    /**
     * Created once per fragment instance, so it survives view recreation; the adapter is given
     * this same list.
     */
    ArrayList<RewardPointList> rewardPointLists = new ArrayList<>();
    TorlanixEmptyView emptyView;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.layout.reward_list_recycleview_layout, container, false);
        recyclerView = view.findViewById(AppResources.id.reward_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyView = view.findViewById(AppResources.id.rewardpointlistfragment_emptyview);
        // The request uses the configured shop id and runs on every view creation, and the
        // subscription is handed to BaseFragment through addDisposable.
        addDisposable(TorlaNixApiClient.getRewardPointList(AppConfig.getInstance().getShopId()).subscribeWith(new DisposableSubscriber<List<RewardPointList>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable t) {
                // Items kept from an earlier view stay shown; with none the empty view shows.
                if (rewardPointLists.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNext(List<RewardPointList> rewardPointListRoot) {

                // Replaces the items, since the list outlives a recreated view. The adapter shares
                // this list and is told of the change.
                rewardPointLists.clear();
                rewardPointLists.addAll(rewardPointListRoot);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                // An empty response hides the list and shows the empty view, and a non-empty one
                // does the reverse, so visibility follows the latest result.
                if (rewardPointLists.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }

            }
        }));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setActionBarTitle(AppResources.string.memberzone_reward_point_title);

        // A new adapter is made on each activity creation and bound to the shared list; this
        // relies on onCreateView having already assigned recyclerView.
        adapter = new RewardPointAdapter(rewardPointLists, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        String screenName = getString(AppResources.string.ga_screen_name_reward_point);
        // The screen name is sent on every start, so each return to the fragment is counted again.
        GaTracker.getInstance().sendScreenName(screenName);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final void onRewardPointItemClick(RewardPointList rewardList) {

        // The feature config picks between a dedicated activity and a fragment page; both open the
        // point by its id and pass 0, which the bundle stores under the tab key.
        if (AppContextHolder.getFeatureConfig().usesRewardPointActivity()) {
            ActivityNavigator.openRewardPoint(getActivity(), rewardList.getId(), 0);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("rewardpointFragment.tab.key", 0);
            bundle.putInt("rewardpoint.activity.id", rewardList.getId());
            ActivityNavigator.pageWithBundleLauncher(RewardPointFragment.class.getName(), bundle, false).launch(getActivity());
        }
    }
}
