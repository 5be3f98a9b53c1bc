/*
 * Lists pickup store locations for the configured shop in an infinitely scrolling RecyclerView.
 * onResume loads a first page of 50 with a progress bar, but only while the adapter is empty. The
 * scroll listener calls onLoadMore, which asks for 50 more after the items already shown and
 * appends them. Only a response with return code API0001 and a non-null location list changes the
 * adapter. Requests share one ApiCaller cleared in onStop, so a first page dropped by a stop is
 * requested again on the next resume, because the list is still empty.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.storelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiCaller;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.base.views.fragment.ScrollListenerWrapper;
import com.torlanix.base.views.custom.InfiniteScrollListener;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.shoppingcart.v4.LocationList;
import com.torlanix.data.model.shoppingcart.v4.LocationListForPickup;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.storelist.item.StoreListItem;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.storelist.item.StoreLocationItem;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;

public final class StoreListFragment extends BaseFragment implements InfiniteScrollListener.OnLoadMoreListener {
    private ApiCaller requestManager = new ApiCaller();
    private RecyclerView recyclerView;
    private StoreListAdapter adapter;
    private ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shoppingcart_storelist, null);
        progressBar = view.findViewById(R.id.shoppingcart_storelist_progressbar);
        recyclerView = view.findViewById(R.id.shoppingcart_storelist_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        adapter = new StoreListAdapter();

        recyclerView.setAdapter(adapter);

        // Scrolling reaches onLoadMore through this listener chain.
        recyclerView.addOnScrollListener(new ScrollListenerWrapper(new InfiniteScrollListener(this, null)));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps a resume after a stop from fetching the first page again and showing stores twice.
        // For example, returning with 50 stores loaded sends no request.
        if (adapter.getItemCount() == 0) {
            progressBar.setVisibility(View.VISIBLE);
            // The second argument is the count of items already shown, 0 here, and 50 is the page
            // size.
            requestManager.addDisposable(TorlaNixApiClient
                    .getLocationListForPickup(AppConfig.getInstance().getShopId(), 0, 50)
                    .subscribeWith(new ApiSubscriber() {
                        @Override
                        public void onNext(Object responseObject) {
                            // Ignores the response if no view has been created.
                            if (progressBar != null) {
                                LocationListForPickup result = (LocationListForPickup) responseObject;

                                // Hidden on any response, even one with a failure return code, in
                                // which case the list stays as it was. There is no onError, so
                                // nothing here hides the bar when the request fails.
                                progressBar.setVisibility(View.GONE);
                                ArrayList<StoreListItem> items = new ArrayList<>();
                                if (ApiReturnCode.API0001.name().equals(result.getReturnCode())) {
                                    if (result.getLocationListForPickUpData() != null && result.getLocationListForPickUpData().getLocationLists() != null) {
                                        for (LocationList locationList : result.getLocationListForPickUpData().getLocationLists()) {
                                            items.add(new StoreLocationItem(locationList));
                                        }

                                        // Replaces the adapter's list outright, unlike onLoadMore,
                                        // which appends.
                                        adapter.items = items;
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }));
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        requestManager.compositeDisposable.clear();
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the title once the host activity exists.
        this.setActionBarTitle(R.string.shoppingcart_store_list);
    }

    @Override
    public final void onLoadMore() {
        // Passes the current item count as the second argument, so with 50 stores shown the
        // request asks for 50 more after those 50.
        requestManager.addDisposable(TorlaNixApiClient
                .getLocationListForPickup(AppConfig.getInstance().getShopId(), adapter.getItemCount(), 50)
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object responseObject) {
                        if (progressBar != null) {
                            LocationListForPickup result = (LocationListForPickup) responseObject;

                            ArrayList<StoreListItem> items = new ArrayList<>();
                            if (ApiReturnCode.API0001.name().equals(result.getReturnCode())) {
                                if (result.getLocationListForPickUpData() != null && result.getLocationListForPickUpData().getLocationLists() != null) {
                                    for (LocationList locationList : result.getLocationListForPickUpData().getLocationLists()) {
                                        items.add(new StoreLocationItem(locationList));
                                    }

                                    // Appends to the list set by the first load and redraws the
                                    // whole adapter.
                                    adapter.items.addAll(items);
                                    adapter.notifyDataSetChanged();

                                }
                            }
                        }
                    }
                }));
    }
}
