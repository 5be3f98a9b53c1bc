/*
 * Callbacks the category presenter makes on its view. For a refresh, category info and order
 * options come first, then promotions and the first page in whichever order their replies arrive,
 * then onLoadingFinished. appendSalePages follows for each further page.
 */
package com.torlanix.category.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlanix.category.CategoryOrderBy;
import com.torlanix.data.item.promotion.PromotionItem;
import com.torlanix.data.item.salepage.SalePageItem;
import com.torlanix.data.model.layout.LayoutTemplateData;

import java.util.List;

/**
 * What the category presenter shows on its view.
 */
public interface SalePageListContract {

    interface SalePageListView {
        void applyCategoryInfo(String name, String visibility, String layout);

        void setupOrderOptions(@Nullable CategoryOrderBy orderBy, boolean forceRemoveDateOrder);

        void showPromotions(@NonNull List<PromotionItem> promotions);

        void showFirstPage(@Nullable LayoutTemplateData headImageData, @NonNull List<SalePageItem> salePages);

        void appendSalePages(@NonNull List<SalePageItem> salePages);

        void onLoadingFinished();
    }
}
