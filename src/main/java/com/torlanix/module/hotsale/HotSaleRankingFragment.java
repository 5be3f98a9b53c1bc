/*
 * Fetches the weekly sale ranking for the configured shop, at most RANKING_SIZE entries, into a
 * list the fragment owns. An inline adapter shows the list and numbers rows from 1 by position.
 * The first load starts in onCreateView; a pull resets the base fragment's state and loads again.
 * Each answer clears the list before adding, so loads replace the ranking rather than stacking
 * onto it, and the refresh indicator stops when the request completes.
 */
package com.torlanix.module.hotsale;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.data.model.ranking.SaleRanking;
import com.torlanix.data.model.ranking.SaleRankingData;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's weekly hot-sale ranking (the home's ranking tab and its "more" page): the products
 * by rank; a tap opens the product. Pull to refresh loads it again.
 */
public class HotSaleRankingFragment extends BaseFragment {

    /**
     * Products the ranking shows.
     */
    private static final int RANKING_SIZE = 30;

    /**
     * Read by the adapter; only onNext changes it, and each change is followed by
     * notifyDataSetChanged.
     */
    private final List<SaleRankingData> ranking = new ArrayList<>();
    private RecyclerView.Adapter<RankingViewHolder> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hot_sale_ranking_fragment, container, false);
        // The inherited field is set first, so setupSwipeRefresh runs with the layout already in
        // place.
        swipeRefreshLayout = view.findViewById(R.id.hot_sale_ranking_refresh);
        setupSwipeRefresh();
        RecyclerView recyclerView = view.findViewById(R.id.hot_sale_ranking_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reads the ranking field directly, so it sees every later change to the list
        // once notified.
        adapter = new RecyclerView.Adapter<RankingViewHolder>() {
            @NonNull
            @Override
            public RankingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RankingViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.vh_shop_home_hot_sale_ranking, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RankingViewHolder holder, int position) {
                // The position is passed along so the shown rank is position + 1: row 0 is rank 1.
                holder.bind(ranking.get(position), position);
            }

            @Override
            public int getItemCount() {
                return ranking.size();
            }
        };
        recyclerView.setAdapter(adapter);
        // The load runs on every view creation, so a recreated view fetches the ranking again.
        loadRanking();
        return view;
    }

    @Override
    public void onRefresh() {
        // The reset runs before the new request is made.
        resetState();
        loadRanking();
    }

    private void loadRanking() {
        // addDisposable keeps the subscription with the base fragment; "weekly" picks the ranking
        // period and RANKING_SIZE caps the number of entries.
        addDisposable(TorlaNixApiClient.getSaleRanking(AppConfig.getInstance().getShopId(), RANKING_SIZE, "weekly")
                .subscribeWith(new ApiSubscriber<SaleRanking>() {
                    @Override
                    public void onNext(SaleRanking saleRanking) {
                        // Clearing first makes a refresh replace the old ranking; a null Data
                        // leaves the list empty instead of failing.
                        ranking.clear();
                        if (saleRanking.Data != null) {
                            ranking.addAll(saleRanking.Data);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        stopRefreshing();
                    }
                }));
    }

    private static final class RankingViewHolder extends RecyclerView.ViewHolder {

        private final TextView rankView;
        private final TextView titleView;

        RankingViewHolder(View itemView) {
            super(itemView);
            rankView = itemView.findViewById(R.id.hot_sale_ranking_rank);
            titleView = itemView.findViewById(R.id.hot_sale_ranking_title);
        }

        void bind(final SaleRankingData data, int position) {
            // The rank comes from the row's place in the list, so the shown order is exactly the
            // order the API returned.
            rankView.setText(String.valueOf(position + 1));
            titleView.setText(data.HotSaleRanking_SalePageTitle);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is cast to int before opening; the listener is replaced on every
                    // bind, so a recycled row opens its current product.
                    ActivityNavigator.openSalePage(v.getContext(), (int) data.HotSaleRanking_SalePageId);
                }
            });
        }
    }
}
