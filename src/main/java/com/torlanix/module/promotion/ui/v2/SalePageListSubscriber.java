/*
 * Handles the reply for a category's sale pages: it hides the progress, and on API0001 swaps the
 * fragment's sale-page rows and tells the adapter. replaceSalePages keeps the rows it adds in
 * fragment.extraItems, and that is how the next call finds them to remove from fragment.items.
 */
package com.torlanix.module.promotion.ui.v2;

import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.promotion.v2.PromoteSalePageList;
import com.torlanix.data.model.promotion.v2.PromotionV2SalePages;
import com.torlanix.module.promotion.ui.v2.item.BasketSalePageInfo;

import java.util.List;
import java.util.Set;

/**
 * The sale pages of the chosen category take the place of those shown before; the first
 * rankIconCount of them get a rank icon.
 */
final class SalePageListSubscriber extends ApiSubscriber<PromotionV2SalePages> {
    final PromoteDetailFragment fragment;
    final int rankIconCount;

    SalePageListSubscriber(PromoteDetailFragment fragment, int rankIconCount) {
        this.fragment = fragment;
        this.rankIconCount = rankIconCount;
    }

    @Override
    public void onNext(PromotionV2SalePages salePages) {
        fragment.hideProgress();
        // Any other return code leaves the rows as they were, with no message.
        if (ApiReturnCode.API0001.toString().equals(salePages.getReturnCode())) {
            replaceSalePages(fragment, salePages, rankIconCount);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable e) {
        fragment.hideProgress();
        super.onError(e);
    }

    /**
     * A sale page already in the basket is shown as such.
     */
    static void replaceSalePages(PromoteDetailFragment fragment, PromotionV2SalePages salePages, int rankIconCount) {
        // Removing the previous extraItems first keeps repeated calls from piling up rows; when
        // the reply holds no list, the page ends up with no sale pages.
        fragment.items.removeAll(fragment.extraItems);
        fragment.extraItems.clear();
        List<PromoteSalePageList> list = salePages.getData() != null ? salePages.getData().getSalePageList() : null;
        if (list != null) {
            Set<Long> inBasket = fragment.basketLayout.getBasketSalePageIds();
            for (int i = 0; i < list.size(); i++) {
                // With rankIconCount 3, list positions 0, 1 and 2 get ranks 1, 2 and 3, and later
                // ones get rank 0, meaning no icon.
                BasketSalePageInfo info = new BasketSalePageInfo(list.get(i), i < rankIconCount ? i + 1 : 0);
                info.isInBasket = inBasket.contains((long) list.get(i).getSalePageId());
                fragment.extraItems.add(info);
            }
        }
        fragment.items.addAll(fragment.extraItems);
    }
}
