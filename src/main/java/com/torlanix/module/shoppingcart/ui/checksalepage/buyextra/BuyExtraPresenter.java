package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import android.content.Context;

import com.torlanix.AppResources;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.analytics.ImpressionTracker;
import com.torlanix.data.model.shoppingcart.buyextra.SalePage;

/**
 * Loads the buy-extra module's sale pages, reports each shown one once and puts one into the cart.
 */
public class BuyExtraPresenter {

    final Context context;
    final ImpressionTracker<SalePage> impressionTracker;
    final BuyExtraRepository repository;
    final BuyExtraDataTransferHelper transferHelper;

    public BuyExtraPresenter(Context context, ImpressionTracker<SalePage> impressionTracker,
                             BuyExtraRepository repository, BuyExtraDataTransferHelper transferHelper) {
        this.context = context;
        this.impressionTracker = impressionTracker;
        this.repository = repository;
        this.transferHelper = transferHelper;
    }

    public void load(BuyExtraRepository.Callback callback) {
        repository.fetchBuyExtra(callback);
    }

    /**
     * The sale page at that position of the module was shown; the listener hears of it once.
     */
    public void onSalePageShown(SalePage salePage, int position, ImpressionTracker.OnImpressionListener<SalePage> listener) {
        impressionTracker.track(salePage, position, listener);
    }

    public void addToCart(SalePage salePage, String moduleName, Runnable onAdded) {
        AnalyticsTracker.sendEvent(context.getString(AppResources.string.ga_category_shoppingcart),
                context.getString(AppResources.string.ga_btn_press), moduleName);
        repository.addToCart(transferHelper.toAddToCartJson(salePage), onAdded);
    }
}
