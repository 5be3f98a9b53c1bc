package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import android.content.Context;

import com.torlanix.analytics.ImpressionTracker;
import com.torlanix.data.model.shoppingcart.buyextra.SalePage;

/**
 * The presenter of the purchase-extra module of the cart's first step: as the buy-extra one, but
 * with the sale pages offered once the cart reaches the shop's threshold.
 */
public class CheckSalePageBuyExtraPresenter extends BuyExtraPresenter {

    public CheckSalePageBuyExtraPresenter(Context context, ImpressionTracker<SalePage> impressionTracker,
                                          BuyExtraRepository repository, BuyExtraDataTransferHelper transferHelper) {
        super(context, impressionTracker, repository, transferHelper);
    }

    @Override
    public void load(BuyExtraRepository.Callback callback) {
        repository.fetchPurchaseExtra(callback);
    }
}
