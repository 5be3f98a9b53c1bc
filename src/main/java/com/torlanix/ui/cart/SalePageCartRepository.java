package com.torlanix.ui.cart;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiCaller;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.ApiStrings;
import com.torlanix.data.model.apirequest.ShoppingCartUpdateQtyValue;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepagev2info.SalePageV4;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * The sale page an add-to-cart button adds, and its calls: fetching the sale page and adding it
 * to the shop's cart. salePageWrapper is the page last set or fetched.
 */
public final class SalePageCartRepository {

    public interface SalePageCallback {
        void onSalePageLoaded(SalePageWrapper salePageWrapper);

        void onError();
    }

    public interface AddToCartCallback {
        void onAdded(SalePageWrapper salePageWrapper);

        /**
         * The cart refused the sale page; the return code tells why.
         */
        void onReturnCode(ReturnCode returnCode);

        /**
         * The request failed.
         */
        void onFailure(String message);
    }

    public SalePageWrapper salePageWrapper;
    private final ApiCaller apiCaller = new ApiCaller();

    /**
     * Fetches the sale page by its id or, for a hidden page, by its code.
     */
    public void fetchSalePage(int shopId, String salePageIdOrCode, final SalePageCallback callback) {
        apiCaller.add(TorlaNixApiClient.getSalePageV4(shopId, salePageIdOrCode)
                .subscribeWith(new ApiSubscriber<SalePageV4>() {
                    @Override
                    public void onNext(SalePageV4 salePageV4) {
                        if (ApiReturnCode.API0001.name().equals(salePageV4.ReturnCode) && salePageV4.SalePage != null) {
                            salePageWrapper = salePageV4.SalePage;
                            callback.onSalePageLoaded(salePageV4.SalePage);
                        } else {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError();
                    }
                }));
    }

    /**
     * Adds one of a sale page without a choice of SKU.
     */
    public void addToCart(SalePageWrapper wrapper, AddToCartCallback callback) {
        addToCart(wrapper, wrapper.getSaleProductSKUId(), 1, callback);
    }

    /**
     * Adds qty of that SKU of the sale page.
     */
    public void addToCart(final SalePageWrapper wrapper, int saleProductSkuId, int qty, final AddToCartCallback callback) {
        ShoppingCartUpdateQtyValue value = new ShoppingCartUpdateQtyValue();
        value.ShopId = AppConfig.getInstance().getShopId();
        value.SalePageId = wrapper.getSalePageId();
        value.SaleProductSKUId = saleProductSkuId;
        value.Qty = qty;
        apiCaller.add(TorlaNixApiClient.addShoppingCartItem(ApiStrings.gson.toJson(value))
                .subscribeWith(new ApiSubscriber<ReturnCode>() {
                    @Override
                    public void onNext(ReturnCode returnCode) {
                        if (ApiReturnCode.API0001.name().equals(returnCode.ReturnCode)) {
                            callback.onAdded(wrapper);
                        } else {
                            callback.onReturnCode(returnCode);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(e.getMessage());
                    }
                }));
    }

    /**
     * Drops the calls still under way.
     */
    public void clear() {
        apiCaller.clear();
    }
}
