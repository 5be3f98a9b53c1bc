package com.torlanix.module.shoppingcart.ui;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiCaller;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.views.common.BaseFragment;
import com.torlanix.data.ApiStrings;
import com.torlanix.data.model.apirequest.ShoppingCartUpdateQtyValue;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.module.shoppingcart.contract.CartContentCallback;
import com.torlanix.module.shoppingcart.contract.UpdateQtyCallback;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.shoppingcart.ShoppingCartItem;

/**
 * Headless fragment that runs cart API calls; its pending requests are dropped in onStop.
 */
public class ShoppingCartApiFragment extends BaseFragment {
    ApiCaller requestManager = new ApiCaller();

    /**
     * Only the item's ids and current quantity are sent, so the caller sets the new Qty on the
     * item before calling.
     */
    public final void updateQty(final UpdateQtyCallback callback, ShoppingCartItem salepage) {
        ShoppingCartUpdateQtyValue qtyValue = new ShoppingCartUpdateQtyValue();
        qtyValue.SalePageId = salepage.getSalePageId();
        qtyValue.ShopId = salepage.getShopId();
        qtyValue.SaleProductSKUId = salepage.getSaleProductSkuId();
        qtyValue.SalePageGroupSeq = salepage.getSalePageGroupSeq();
        qtyValue.Qty = salepage.getQty();

        String ApiJsonValue = ApiStrings.JsonParser2.toJson(qtyValue);
        requestManager.addDisposable(TorlaNixApiClient.updateShoppingCartQty(ApiJsonValue)
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object obj) {
                        ReturnCode object = (ReturnCode) obj;
                        if (callback != null) {
                            callback.onQtyUpdated(object);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base ApiSubscriber error handling runs before the callback hears of
                        // the failure.
                        super.onError(e);
                        if (callback != null) {
                            callback.onQtyUpdateFailed();
                        }
                    }
                }));
    }

    /**
     * Has no onError override, so on failure the callback is never called and callers must not
     * wait on it.
     */
    public final void fetchCartContent(final CartContentCallback callback, int shopId) {
        requestManager.addDisposable(TorlaNixApiClient.getShoppingCartContent(shopId)
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object obj) {
                        String cartContent = (String) obj;

                        if (callback != null) {
                            callback.onCartContentLoaded(cartContent);
                        }
                    }
                }));

    }

    /**
     * Always the same shop id, matching the one used by the activity and SalePageItem.
     */
    public static int getShopId() {
        AppConfig.getInstance();
        return 25894;
    }

    @Override
    public void onStop() {
        super.onStop();
        requestManager.compositeDisposable.clear();
    }

}
