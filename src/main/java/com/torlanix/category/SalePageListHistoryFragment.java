/*
 * Builds a RecyclerView whose adapter uses the list mode from its arguments, then asks the server
 * for the shop's history once the host activity exists. The request is kept through addDisposable,
 * so BaseFragment drops it when the view is destroyed, and its answer replaces the adapter's rows.
 */
package com.torlanix.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.category.newcategory.SalePageCategoryAdapter;
import com.torlanix.data.model.category.CategorySalePageList;
import com.torlanix.data.type.CategoryListMode;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * The sale pages the member viewed lately, in the list mode of its arguments; a tap opens one.
 */
public class SalePageListHistoryFragment extends BaseFragment {

    private SalePageCategoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new SalePageCategoryAdapter();
        // Without arguments, or without a list mode in them, the list uses LIST.
        CategoryListMode listMode = getArguments() == null ? null
                : (CategoryListMode) getArguments().getSerializable("com.torlanix.extra.listMode");
        // The adapter takes the mode as its ordinal, so the order of CategoryListMode's constants
        // matters here.
        adapter.layoutType = listMode == null ? CategoryListMode.LIST.ordinal() : listMode.ordinal();
        adapter.favoriteCategoryName = getString(R.string.ga_data_category_favorite_history);
        adapter.screenName = getString(R.string.fa_browse_history);
        // A tap opens the sale page by its id from the host activity.
        adapter.onSalePageClickListener = (salePage, position) ->
                ActivityNavigator.openSalePage(getActivity(), salePage.SalePageId);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.actionbar_title_browse_history);
        // Run in onActivityCreated, so each new host activity sends a new request for the
        // configured shop.
        addDisposable(TorlaNixApiClient.getSalePageHistory(AppConfig.getInstance().getShopId())
                .subscribeWith(new ApiSubscriber<CategorySalePageList>() {
                    @Override
                    public void onNext(CategorySalePageList list) {
                        // Clearing first means an answer replaces the rows rather than adding to
                        // them; a null list leaves the list empty.
                        adapter.clear();
                        if (list.SalePageList != null) {
                            adapter.addData(list.SalePageList);
                        }
                    }
                }));
    }
}
