/*
 * Drives a category list in two stages. refresh fetches the category info and settles the sort
 * order, then starts the promotions and first page requests side by side. loadMore then fetches
 * later pages of PAGE_SIZE. All requests go into one ApiCaller, which refresh clears before
 * starting. nextIndex, totalSize and loading are shared by the page requests and keep loadMore
 * idle until the first page has come back.
 */
package com.torlanix.category.presenter;

import com.torlanix.base.retrofit.ApiCaller;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.category.CategoryOrderBy;
import com.torlanix.data.item.promotion.PromotionItem;
import com.torlanix.data.item.salepage.SalePageItem;
import com.torlanix.data.model.category.CategoryInfo;
import com.torlanix.data.model.category.CategoryPromotion;
import com.torlanix.data.model.category.CategorySalePageList;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a category's list: its info (name, visibility, layout, default order, head image), its
 * promotions and its sale pages in the chosen order, a page at a time.
 */
public class CategoryPresenter {

    private static final int PAGE_SIZE = 20;

    public final ApiCaller disposables = new ApiCaller();
    /**
     * Null until known: refresh fills it from the category's default sort mode, and uses Curator
     * when that gives null.
     */
    public CategoryOrderBy orderBy;

    private final SalePageListContract.SalePageListView view;
    private final int shopId;
    private final int categoryId;
    private int nextIndex;
    private int totalSize;
    private boolean loading;

    public CategoryPresenter(SalePageListContract.SalePageListView view, int shopId, int categoryId,
            CategoryOrderBy orderBy) {
        this.view = view;
        this.shopId = shopId;
        this.categoryId = categoryId;
        this.orderBy = orderBy;
    }

    /**
     * Loads everything again from the first page.
     */
    public void refresh() {
        disposables.clear();
        nextIndex = 0;
        totalSize = 0;
        // Set before the info request so a scroll during refresh cannot start loadMore with the
        // reset counters.
        loading = true;
        disposables.add(TorlaNixApiClient.getCategoryInfo(shopId, categoryId)
                .subscribeWith(new ApiSubscriber<CategoryInfo>() {
                    @Override
                    public void onNext(CategoryInfo info) {
                        view.applyCategoryInfo(info.Name, info.Visibility, info.Layout == null ? "" : info.Layout);
                        // An order already set, passed in or kept from an earlier refresh, wins
                        // over the category's default.
                        if (orderBy == null) {
                            orderBy = CategoryOrderBy.fromSortKey(info.DefaultSortMode);
                        }
                        if (orderBy == null) {
                            orderBy = CategoryOrderBy.Curator;
                        }
                        // Order options go to the view before the first page is requested, so they
                        // match the order that page is sorted by.
                        view.setupOrderOptions(orderBy, info.HideDateOrder);
                        loadPromotions();
                        loadFirstPage(info);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        // With totalSize still 0, loadMore stays idle after this until a later
                        // refresh succeeds.
                        super.onError(e);
                        view.onLoadingFinished();
                    }
                }));
    }

    /**
     * Loads the next page, unless one is loading or all are loaded.
     */
    public void loadMore() {
        // Example: a first page of 20 with TotalSize 45 leaves nextIndex 20. Two more loads of 20
        // and 5 bring it to 45, after which this returns at once.
        if (loading || nextIndex >= totalSize) {
            return;
        }
        loading = true;
        disposables.add(TorlaNixApiClient.getCategorySalePages(shopId, categoryId, orderBy.sortKey, nextIndex, PAGE_SIZE)
                .subscribeWith(new ApiSubscriber<CategorySalePageList>() {
                    @Override
                    public void onNext(CategorySalePageList list) {
                        view.appendSalePages(toItems(list));
                    }

                    @Override
                    public void onComplete() {
                        // onNext has already appended the page and advanced nextIndex through
                        // toItems, so only loading is left to reset.
                        loading = false;
                    }
                }));
    }

    private void loadPromotions() {
        disposables.add(TorlaNixApiClient.getCategoryPromotions(shopId, categoryId)
                .subscribeWith(new ApiSubscriber<ArrayList<CategoryPromotion>>() {
                    @Override
                    public void onNext(ArrayList<CategoryPromotion> promotions) {
                        List<PromotionItem> items = new ArrayList<>();
                        for (CategoryPromotion promotion : promotions) {
                            PromotionItem item = new PromotionItem();
                            item.promotionType = promotion.PromotionType;
                            item.conditionType = promotion.ConditionType;
                            item.title = promotion.Title;
                            items.add(item);
                        }
                        // Only the type, condition and title of each promotion reach the view.
                        view.showPromotions(items);
                    }
                }));
    }

    private void loadFirstPage(final CategoryInfo info) {
        disposables.add(TorlaNixApiClient.getCategorySalePages(shopId, categoryId, orderBy.sortKey, 0, PAGE_SIZE)
                .subscribeWith(new ApiSubscriber<CategorySalePageList>() {
                    @Override
                    public void onNext(CategorySalePageList list) {
                        // The head image comes from the same info reply that started this request.
                        view.showFirstPage(info.HeadImage, toItems(list));
                    }

                    @Override
                    public void onComplete() {
                        loading = false;
                        view.onLoadingFinished();
                    }
                }));
    }

    private List<SalePageItem> toItems(CategorySalePageList list) {
        // Each page reply overwrites totalSize, and nextIndex grows by the rows actually received,
        // so a null SalePageList adds 0.
        totalSize = list.TotalSize;
        List<SalePageItem> items = new ArrayList<>();
        if (list.SalePageList != null) {
            for (SalePageShort salePage : list.SalePageList) {
                SalePageItem item = new SalePageItem();
                item.id = salePage.SalePageId;
                item.title = salePage.Title;
                item.price = salePage.Price;
                item.isFav = salePage.IsFav;
                items.add(item);
            }
        }
        nextIndex += items.size();
        return items;
    }
}
