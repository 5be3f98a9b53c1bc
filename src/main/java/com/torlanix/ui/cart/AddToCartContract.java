/*
 * Declares what a cart-adding presenter asks its screen to do: show messages and errors, open the
 * SKU selector, report a request, a success or a buy-now failure, and send analytics events.
 */
package com.torlanix.ui.cart;

import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.ui.AddShoppingCartButton;

/**
 * What SalePageAddToCart tells the screen while it adds a sale page to the cart.
 */
public interface AddToCartContract {

    interface CartView {
        void showMessage(int messageRes);

        void showError(String message);

        void showReturnCodeError(ReturnCode returnCode);

        void showSkuSelector(SalePageWrapper salePageWrapper, AddShoppingCartButton.Options options);

        void onAddToCartRequested();

        void onAddedToCart(SalePageWrapper salePageWrapper, AddShoppingCartButton.Options options);

        void onBuyNowFailed();

        void trackAddToCart(String category, String action, String label);

        /**
         * Takes string resource ids, unlike trackAddToCart, which takes resolved strings.
         */
        void sendGaEvent(int categoryRes, int actionRes, int labelRes);
    }
}
