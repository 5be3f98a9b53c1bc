/*
 * Sends cart-row changes (quantity update, deletion, move to favourites) and cart-content requests
 * to the cart API, each as an Rx subscription added to one ApiCaller. Every row change sends one
 * JSON body built by Gson from the row's sale page id, shop id, SKU id, group sequence and
 * quantity. updateCartItem reuses updateQty through an adapter callback, while delete and move
 * share CartItemSubscriber. Callbacks get a ReturnCode on success or a failure signal after the
 * base subscriber's own error handling. onStop clears the ApiCaller's composite, which disposes
 * every pending subscription, so answers arriving after that reach no callback.
 */
package com.torlanix.module.shoppingcart.ui;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiCaller;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.data.GsonProvider;
import com.torlanix.data.model.apirequest.ShoppingCartUpdateQtyValue;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.module.shoppingcart.api.UpdateCartItemCallback;
import com.torlanix.module.shoppingcart.contract.CartContentCallback;
import com.torlanix.module.shoppingcart.contract.UpdateQtyCallback;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.cart.CartSalePageItem;

public class ShoppingCartApiFragment extends BaseFragment {
    /**
     * Holds every subscription this fragment starts; onStop disposes them all at once.
     */
    ApiCaller requestManager = new ApiCaller();

    /**
     * The quantity sent is whatever getQty returns at call time, so a caller changes the row first
     * and then calls this. A null callback is allowed and the answer is then dropped.
     */
    public final void updateQty(final UpdateQtyCallback callback, CartSalePageItem salepage) {
        ShoppingCartUpdateQtyValue qtyValue = new ShoppingCartUpdateQtyValue();
        qtyValue.SalePageId = salepage.getSalePageId();
        qtyValue.ShopId = salepage.getShopId();
        qtyValue.SaleProductSKUId = salepage.getSaleProductSkuId();
        qtyValue.SalePageGroupSeq = salepage.getSalePageGroupSeq();
        qtyValue.Qty = salepage.getQty();

        // Gson names JSON keys after the field names, so SalePageId, ShopId and the rest go out
        // exactly as spelled in ShoppingCartUpdateQtyValue.
        String qtyJson = GsonProvider.gson.toJson(qtyValue);
        requestManager.addDisposable(TorlaNixApiClient.updateShoppingCartQty(qtyJson)
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object result) {
                        // The untyped ApiSubscriber hands over an Object; the cast relies on
                        // updateShoppingCartQty emitting a ReturnCode.
                        ReturnCode returnCode = (ReturnCode) result;
                        if (callback != null) {
                            callback.onQtyUpdated(returnCode);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The shared API error handling runs first, then the caller hears of the
                        // failure.
                        super.onError(e);
                        if (callback != null) {
                            callback.onQtyUpdateFailed();
                        }
                    }
                }));
    }

    /**
     * Sends the row's quantity, which the caller has set on it already, to the server's cart.
     */
    public final void updateCartItem(final UpdateCartItemCallback callback, CartSalePageItem item) {
        // Adapts UpdateQtyCallback to UpdateCartItemCallback. Unlike updateQty's own callback, the
        // one given here is called without a null check.
        updateQty(new UpdateQtyCallback() {
            @Override
            public void onQtyUpdated(ReturnCode returnCode) {
                callback.onResult(returnCode);
            }

            @Override
            public void onQtyUpdateFailed() {
                callback.onError();
            }
        }, item);
    }

    /**
     * Removes the row's sale page SKU from the server's cart.
     */
    public final void deleteCartItem(UpdateCartItemCallback callback, CartSalePageItem item) {
        // The delete body is the same one a quantity update sends, Qty included.
        requestManager.addDisposable(TorlaNixApiClient.deleteShoppingCartItem(toJson(item))
                .subscribeWith(new CartItemSubscriber(callback)));
    }

    /**
     * Moves the row's sale page from the server's cart to the member's favourites of that shop.
     */
    public final void moveCartItemToFavorite(UpdateCartItemCallback callback, int shopId, CartSalePageItem item) {
        requestManager.addDisposable(TorlaNixApiClient.moveShoppingCartItemToFavorite(shopId, toJson(item))
                .subscribeWith(new CartItemSubscriber(callback)));
    }

    /**
     * The ids of the row's line in the cart, as the cart API takes them.
     */
    private static String toJson(CartSalePageItem item) {
        // Builds the same fields in the same way as updateQty.
        ShoppingCartUpdateQtyValue value = new ShoppingCartUpdateQtyValue();
        value.SalePageId = item.getSalePageId();
        value.ShopId = item.getShopId();
        value.SaleProductSKUId = item.getSaleProductSkuId();
        value.SalePageGroupSeq = item.getSalePageGroupSeq();
        value.Qty = item.getQty();
        return GsonProvider.gson.toJson(value);
    }

    /**
     * Hands the answer of a row change to its callback; a failure is handled as every API error is,
     * then reported.
     */
    private static final class CartItemSubscriber extends ApiSubscriber<ReturnCode> {
        /**
         * Called without a null check in both onNext and onError.
         */
        private final UpdateCartItemCallback callback;

        CartItemSubscriber(UpdateCartItemCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onNext(ReturnCode returnCode) {
            callback.onResult(returnCode);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            callback.onError();
        }
    }

    /**
     * There is no onError override, so a failed fetch goes only through the base ApiSubscriber's
     * handling and the callback is never told.
     */
    public final void fetchCartContent(final CartContentCallback callback, int shopId) {
        requestManager.addDisposable(TorlaNixApiClient.getShoppingCartContent(shopId)
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object result) {
                        String cartContent = (String) result;

                        if (callback != null) {
                            callback.onCartContentLoaded(cartContent);
                        }
                    }
                }));

    }

    /**
     * Reads the shop from app-wide config, the same source SalePageItem.getShopId uses.
     */
    public static int getShopId() {
        return AppConfig.getInstance().getShopId();
    }

    @Override
    public void onStop() {
        super.onStop();
        // CompositeDisposable.clear disposes the subscriptions but leaves the composite usable, so
        // requests made after the fragment restarts can still be added.
        requestManager.compositeDisposable.clear();
    }

}
