/*
 * Handles taps from the promotion grid adapter and acts on the fragment through
 * subscriber.fragment: it opens a promotion or sale page, shows the category dialog, loads one
 * sale page's detail for the basket, or shows the ended dialog. Requests started here go into the
 * fragment's disposables, so they stop when the fragment stops.
 */
package com.torlanix.module.promotion.ui.v2;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.utils.navigation.NavigationUtils;
import com.torlanix.data.model.promotion.v2.PromoteSalePageList;
import com.torlanix.data.model.promotion.v2.PromotionV2Data;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.module.promotion.R;
import com.torlanix.module.promotion.ui.v2.item.BasketSalePageInfo;
import com.torlanix.module.promotion.ui.v2.item.CategoryItem;
import com.torlanix.retrofit.TorlaNixApiClient;

final class PromoteDetailItemListener implements PromoteAdapter.PromoteAdapterListener {
    /**
     * The only way this listener reaches the fragment.
     */
    final PromoteDetailSubscriber subscriber;

    PromoteDetailItemListener(PromoteDetailSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void showPromotionDetail(PromotionV2Data data) {
        NavigationUtils.openPromotionDetail(subscriber.fragment.getActivity(), data, subscriber.fragment.isShoppingCart);
    }

    @Override
    public final void showCategoryDialog(CategoryItem item) {
        // Pre-selects the tapped item's category before the dialog is shown.
        subscriber.fragment.categoryDialog.setSelectedCategoryId(item.categoryNode.getCategory().getCategoryId());
        subscriber.fragment.categoryDialog.dialog.show();
    }

    @Override
    public final void loadSalePageDetail(BasketSalePageInfo item, int changedItemPosition) {
        subscriber.fragment.showProgress();
        // Recorded before the request so that, when the BasketSkuEvent arrives, the fragment adds
        // this same item to the basket.
        subscriber.fragment.selectedItem = item;
        String salePageId = String.valueOf(item.salePage.getSalePageId());
        // Platform argument "AndroidApp" and flag 1 are passed as given; the response goes through
        // SalePageFlatMapper, and SalePageClickSubscriber receives the tapped item and its
        // position.
        subscriber.fragment.disposables.add(
                TorlaNixApiClient.getSalePage(AppConfig.getInstance().getShopId(), salePageId, 1, "AndroidApp")
                        .flatMap(new SalePageFlatMapper(this))
                        .subscribeWith(new SalePageClickSubscriber(this, changedItemPosition, item)));
    }

    @Override
    public final void openSalePage(PromoteSalePageList salePageList) {
        // Opened from the cart, the sale page uses the cart-aware navigation route.
        if (subscriber.fragment.isShoppingCart) {
            ActivityNavigator.openSalePageFromCart(subscriber.fragment.getActivity(), salePageList.getSalePageId());
        } else {
            ActivityNavigator.openSalePage((Context) subscriber.fragment.getActivity(), salePageList.getSalePageId());
        }

        AnalyticsTracker.trackEvent(subscriber.fragment.getString(com.torlanix.R.string.ga_promotion_discount_salepage_click_category),
                subscriber.fragment.getString(com.torlanix.R.string.ga_promote_discount_salepage_click_action),
                String.valueOf(salePageList.getSalePageId()));
    }

    @Override
    public final void showPromotionEnded() {
        // Stops the countdown ticks before the blocking dialog appears; the dialog cannot be
        // cancelled, so only its button, handled by EndedDialogListener, closes it.
        subscriber.fragment.refreshTimer.cancel();
        new AlertDialog.Builder(subscriber.fragment.getActivity())
                .setTitle(subscriber.fragment.getString(R.string.strings_promotion_discount_is_end)).setCancelable(false)
                .setMessage(subscriber.fragment.getString(R.string.strings_promotion_discount_click_back_to_previous_page))
                .setPositiveButton(subscriber.fragment.getString(com.torlanix.R.string.ok), new EndedDialogListener(this)).show();
    }
}
