/*
 * Serves as the base for a paged promotion list. onCreateView inflates the list into the content
 * container, creates the adapter, chooses item spacing from the parent fragment's type, and
 * registers an infinite-scroll listener that reports to this fragment as its OnLoadMoreListener.
 * Subclasses call loadPromotions with a sort key, page index, load-more flag and keyword. A first
 * page clears promotionItems, refills it and rebinds the adapter; a further page is appended. The
 * total count goes to a parent implementing PromotionCountParentFragment. The paging fields are
 * static, so all instances and subclasses share them.
 */
package com.torlanix.module.promotion.ui.list;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.AppResources;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.utils.display.DensityUtils;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.base.views.fragment.ScrollListenerWrapper;
import com.torlanix.base.views.custom.InfiniteScrollListener;
import com.torlanix.base.views.dialog.DialogHelper;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.promotion.discount.PromotionDiscount;
import com.torlanix.link.EnumUtils;
import com.torlanix.module.promotion.R;
import com.torlanix.module.promotion.ui.list.item.PromotionListItem;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.shopapp.ShopMainFragment;
import com.torlanix.views.TorlanixEmptyView;

import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePromotionListFragment extends BaseFragment implements InfiniteScrollListener.OnLoadMoreListener {
    /**
     * Sent as the page size with every request from loadPromotions. Because it is static, a change
     * affects every list.
     */
    protected static int pageSize = 50;
    /**
     * A load-more page is appended only if its list size differs from this value. With 0, an empty
     * page is skipped and a page of 50 is added.
     */
    protected static int cachedListSize = 0;
    protected static int pendingCount = 0;

    protected PromotionListAdapter promotionAdapter;
    /**
     * Total promotions from the latest first-page response. It is set before the parent is
     * notified, so the parent can read the new value.
     */
    int promotionCount;

    private RecyclerView promotionRecyclerView;
    private TorlanixEmptyView emptyView;
    private ProgressBar progressBar;
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * 放置 data/view
     */
    private List<PromotionListItem> promotionItems = new ArrayList<>();


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot true, inflate returns the container from createContentContainer, and
        // the lookups below search inside it.
        View v = inflater.inflate(R.layout.promotion_discount_list, createContentContainer(inflater, container), true);
        // The hook runs before progressBar, emptyView and the recycler are assigned, so an
        // override must not use them.
        onViewInflated();

        this.progressBar = v.findViewById(R.id.promotion_discount_progressbar);
        this.emptyView = v.findViewById(R.id.promotion_discount_empty_view);
        this.promotionRecyclerView = v.findViewById(R.id.promotion_discount_recycler_view);
        this.promotionAdapter = new PromotionListAdapter();

        this.promotionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Spacing depends on which fragment hosts the list; other parents, or none, get no
        // decoration.
        if (getParentFragment() != null) {
            if (getParentFragment() instanceof PromotionMainFragment) {
                int decorationDimension = DensityUtils.getDimensionPixelSize(AppResources.dimen.mmiddle_space);
                this.promotionRecyclerView.addItemDecoration(new PromotionItemDecoration(decorationDimension));
            } else if (getParentFragment() instanceof ShopMainFragment) {
                int decorationDimension = DensityUtils.getDimensionPixelSize(AppResources.dimen.shop_home_top_margin);
                this.promotionRecyclerView.addItemDecoration(new PromotionItemDecoration(decorationDimension));
            }
        }

        // Scroll 防呆保護
        scrollListener = new ScrollListenerWrapper(new InfiniteScrollListener(this, null));
        promotionRecyclerView.removeOnScrollListener(scrollListener);
        promotionRecyclerView.addOnScrollListener(scrollListener);

        return v;
    }

    /**
     * 打 Api
     *
     * @param sortBy     排序類別
     * @param pageIndex  起始位置
     * @param isLoadMore 是否為 LoadMore 事件
     */
    protected final void loadPromotions(String sortBy, int pageIndex, final boolean isLoadMore, String keyword) {
        // Interprets one response. Only API0001 changes the list, API0002 ends the screen, and
        // other codes or an unknown code are ignored.
        final PromotionDiscountCallback callback = new PromotionDiscountCallback() {
            @Override
            public final void onResult(PromotionDiscount promotionDiscount) {
                // Refreshing stops before the return code is checked, so it ends even for codes
                // that change nothing.
                BasePromotionListFragment.this.stopRefreshing();

                ApiReturnCode apiReturnCode = EnumUtils.findByName(promotionDiscount.getReturnCode(), ApiReturnCode.values());
                if (apiReturnCode != null) {

                    switch (apiReturnCode) {

                        case API0001:
                            if (isLoadMore) {
                                // A load-more result changes only the list contents and the
                                // adapter notification. The empty view, count and progress bar are
                                // left as they were.
                                if (hasData(promotionDiscount) && promotionDiscount.getData().getPromotionList().size() != cachedListSize) {
                                    BasePromotionListFragment.this.addPromotions(promotionDiscount);
                                    promotionAdapter.notifyDataSetChanged();
                                }

                            } else {
                                // A first page replaces everything shown before, so the shared
                                // list is cleared before it is filled again.
                                if (promotionItems != null) {
                                    promotionItems.clear();
                                }

                                if (hasData(promotionDiscount)) {
                                    // A zero total shows the empty view and updates the count
                                    // without adding items. If data is null, the list is simply
                                    // left empty.
                                    if (promotionDiscount.getData().getPromotionCount() == 0) {
                                        promotionRecyclerView.setVisibility(View.GONE);
                                        emptyView.show();
                                        BasePromotionListFragment.this.updatePromotionCount(promotionDiscount);
                                    } else {
                                        promotionRecyclerView.setVisibility(View.VISIBLE);
                                        emptyView.hide();
                                        BasePromotionListFragment.this.updatePromotionCount(promotionDiscount);
                                        BasePromotionListFragment.this.addPromotions(promotionDiscount);
                                    }

                                }

                                // The adapter is bound again on each first page, together with a
                                // click listener that opens the sale page list for the tapped
                                // promotion.
                                promotionAdapter.items = promotionItems;
                                promotionAdapter.onItemClickListener = new PromotionListAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int promotionId, int salesQtyLimit) {
                                        PromotionSalePageListView.start(getActivity(), promotionId, salesQtyLimit);
                                    }
                                };
                                promotionRecyclerView.setAdapter(promotionAdapter);
                                promotionAdapter.notifyDataSetChanged();
                                progressBar.setVisibility(View.GONE);
                            }

                            break;

                        case API0002:
                            // The activity finishes only once the user dismisses the message
                            // dialog.
                            DialogHelper.showMessageDialog(getContext(), promotionDiscount.getMessage(), new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    getActivity().finish();
                                }
                            });
                            break;

                        default:
                            break;
                    }
                }

            }
        };

        // The shop is the app's own and the second argument is always 1. The subscription is
        // registered through addDisposable.
        this.addDisposable
                (
                        TorlaNixApiClient.getPromotionDiscount(AppConfig.getInstance().getShopId(), 1, sortBy, pageIndex, pageSize, keyword, "AndroidApp")
                                .subscribeWith
                                        (
                                                new DisposableSubscriber<PromotionDiscount>()
                                                {
                                                    @Override
                                                    public void onError(Throwable e)
                                                    {
                                                        // Network failures show the empty view and hide the
                                                        // progress bar.
                                                        emptyView.show();
                                                        progressBar.setVisibility(View.GONE);
                                                    }

                                                    @Override
                                                    public void onNext(PromotionDiscount value) {
                                                        // Each emitted response goes through the same
                                                        // callback that handles return codes.
                                                        callback.onResult(value);
                                                    }

                                                    @Override
                                                    public void onComplete() {
                                                    }
                                                }
                                        ));

    }

    /**
     * Converts the response with PromotionItemList and appends the resulting items to the list
     * that the adapter shows.
     */
    private void addPromotions(PromotionDiscount promotionDiscount) {
        PromotionItemList promotionList = new PromotionItemList(promotionDiscount);
        promotionItems.addAll(promotionList.getItems());
    }

    /**
     * Checks only that data exists, not that its promotion list is non-empty.
     */
    private static boolean hasData(PromotionDiscount promotionDiscount) {
        return promotionDiscount.getData() != null;
    }

    /**
     * 更新檔次數
     */
    private void updatePromotionCount(PromotionDiscount promotionDiscount) {
        this.promotionCount = promotionDiscount.getData().getPromotionCount();
        // Only a parent that implements PromotionCountParentFragment is told about the change; any
        // other parent is skipped.
        if (this.getParentFragment() != null && this.getParentFragment() instanceof PromotionCountParentFragment) {
            ((PromotionCountParentFragment) this.getParentFragment()).onPromotionCountChanged();
        }
    }

    /**
     * The bar is hidden again by a successful first page or by a request error.
     */
    protected final void showProgress() {
        this.progressBar.setVisibility(View.VISIBLE);
    }
}
