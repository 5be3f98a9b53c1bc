package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import com.torlanix.base.retrofit.ApiCaller;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.shoppingcart.buyextra.BuyExtraData;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * Loads the sale pages of the cart's extra-purchase modules and puts one into the cart.
 */
public final class BuyExtraRepository {

    public interface Callback {
        void onLoaded(BuyExtraData data);
    }

    private final ApiCaller apiCaller;
    private final int shopId;

    public BuyExtraRepository(ApiCaller apiCaller, int shopId) {
        this.apiCaller = apiCaller;
        this.shopId = shopId;
    }

    /**
     * The shop's sale pages that are not in the cart yet.
     */
    public void fetchBuyExtra(Callback callback) {
        apiCaller.add(TorlaNixApiClient.getBuyExtraSalePages(shopId).subscribeWith(new DataSubscriber(callback)));
    }

    /**
     * The sale pages offered at a lower price once the cart reaches the shop's threshold.
     */
    public void fetchPurchaseExtra(Callback callback) {
        apiCaller.add(TorlaNixApiClient.getPurchaseExtraSalePages(shopId).subscribeWith(new DataSubscriber(callback)));
    }

    /**
     * Adds the sale page SKU of the request to the cart; onAdded runs once the server took it.
     */
    public void addToCart(String addToCartJson, final Runnable onAdded) {
        apiCaller.add(TorlaNixApiClient.addShoppingCartItem(addToCartJson).subscribeWith(new ApiSubscriber<ReturnCode>() {
            @Override
            public void onNext(ReturnCode returnCode) {
                if (ApiReturnCode.API0001.name().equals(returnCode.ReturnCode)) {
                    onAdded.run();
                }
            }
        }));
    }

    private static final class DataSubscriber extends ApiSubscriber<BuyExtraData> {
        private final Callback callback;

        DataSubscriber(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onNext(BuyExtraData data) {
            if (ApiReturnCode.API0001.name().equals(data.ReturnCode)) {
                callback.onLoaded(data);
            }
        }
    }
}
