package com.torlanix.module.promotion.ui.list;

import android.os.Bundle;

/**
 * The promotion list itself, in the order its arguments name (the newest first when they name
 * none); more rows load as the list scrolls to its end.
 */
public class PromotionListContentFragment extends BasePromotionListFragment {

    static final String ARG_SORT = "com.torlanix.discount.extra.promotion.list.sort";

    private String sortBy = PromotionSortType.Newest.name();

    static PromotionListContentFragment newInstance(PromotionSortType sortType) {
        PromotionListContentFragment fragment = new PromotionListContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_SORT, sortType.name());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(ARG_SORT)) {
            sortBy = getArguments().getString(ARG_SORT);
        }
        showProgress();
        loadPromotions(sortBy, 0, false, "All");
    }

    @Override
    public void onRefresh() {
        loadPromotions(sortBy, 0, false, "All");
    }

    /**
     * The next page starts after the rows shown; nothing is asked once all promotions are shown.
     */
    @Override
    public void onLoadMore() {
        int shown = promotionAdapter.getItemCount();
        if (shown == 0 || shown >= promotionCount) {
            return;
        }
        loadPromotions(sortBy, shown, true, "All");
    }
}
