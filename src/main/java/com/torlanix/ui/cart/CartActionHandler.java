/*
 * Adds one sale page to the cart by id. addToCart shows loading and fetches the page through
 * SalePageCartRepository, then handleSalePage branches on its status. A Normal page without SKUs
 * is added directly with quantity one. A page with SKUs goes to the callback's SKU dialog with
 * this handler as listener, so the dialog's later add also reports success through onAddedToCart.
 * Every visible outcome goes through CartCallback.
 */
package com.torlanix.ui.cart;

import android.app.Activity;

import com.torlanix.R;
import com.torlanix.base.config.AppConfig;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.data.status.SalePageStatus;
import com.torlanix.link.EnumUtils;
import com.torlanix.ui.AddShoppingCartButton;

/**
 * Adds a sale page to the cart for a screen that is not a product page (a web page): the page is
 * fetched, one without SKUs goes into the cart at once, one with SKUs opens the SKU dialog; the
 * screen shows the messages, tracks the add and opens the login page when the cart asks for a
 * member.
 */
public final class CartActionHandler implements AddShoppingCartButton.OnAddToCartListener {

    /**
     * What the screen does for the handler.
     */
    public interface CartCallback {
        void showMessage(int resId);

        void showSkuDialog(SalePageWrapper salePageWrapper, AddShoppingCartButton.OnAddToCartListener listener);

        void trackAddToCart(SalePageWrapper salePageWrapper, AddShoppingCartButton.OnAddToCartListener listener);

        void trackEventRes(int category, int action, int label);

        void showMessage(String message);

        void hideLoading(ReturnCode error);

        void openLogin();

        void showLoading();

        void trackEvent(String category, String action, String label);
    }

    private final Activity activity;
    private final CartCallback callback;
    /**
     * Each handler owns its own repository, which keeps the last fetched page.
     */
    private final SalePageCartRepository cartApi = new SalePageCartRepository();

    public CartActionHandler(Activity activity, CartCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * The id is sent as its decimal string, through the same parameter that can carry a hidden
     * page's code.
     */
    public void addToCart(int salePageId) {
        callback.showLoading();
        cartApi.fetchSalePage(AppConfig.getInstance().getShopId(), String.valueOf(salePageId),
                new SalePageCartRepository.SalePageCallback() {
                    @Override
                    public void onSalePageLoaded(SalePageWrapper salePageWrapper) {
                        handleSalePage(salePageWrapper);
                    }

                    @Override
                    public void onError() {
                        callback.showMessage(R.string.salepage_error_message);
                    }
                });
    }

    private void handleSalePage(SalePageWrapper salePageWrapper) {
        // Any status that is not NoStart, SoldOut or Normal, including one that resolves to null,
        // lands in the not-available branch.
        SalePageStatus status = EnumUtils.findByName(salePageWrapper.getStatusDef(), SalePageStatus.values());
        if (status == SalePageStatus.NoStart) {
            callback.showMessage(R.string.salepage_not_start);
        } else if (status == SalePageStatus.SoldOut) {
            callback.showMessage(R.string.btn_label_soldout);
        } else if (status != SalePageStatus.Normal) {
            callback.showMessage(R.string.salepage_not_available);
        } else if (salePageWrapper.hasSKU()) {
            // Loading is dismissed with no error code before the dialog opens.
            callback.hideLoading(null);
            // Passing this handler as the listener routes the dialog's successful add back to
            // onAddedToCart.
            callback.showSkuDialog(salePageWrapper, this);
            // The tracking label is the sale page id as a string.
            callback.trackEvent(activity.getString(R.string.ga_category_shoppingcart),
                    activity.getString(R.string.ga_addshoppingcart_sku_action), String.valueOf(salePageWrapper.getSalePageId()));
        } else {
            cartApi.addToCart(salePageWrapper, new SalePageCartRepository.AddToCartCallback() {
                @Override
                public void onAdded(SalePageWrapper addedWrapper) {
                    // Reuses the listener path, so a direct add and a dialog add show the same
                    // success message and tracking.
                    onAddedToCart(addedWrapper);
                    callback.trackEventRes(R.string.ga_category_shoppingcart, R.string.ga_addshoppingcart_nosku_action,
                            R.string.ga_addshoppingcart_label);
                }

                @Override
                public void onReturnCode(ReturnCode returnCode) {
                    // Loading is hidden with the refusal code before the handler decides what to
                    // show.
                    callback.hideLoading(returnCode);
                    // The cart asks for a member: it tells why the session is not one.
                    if (returnCode.getLogoutReason() != null && !returnCode.getLogoutReason().isEmpty()) {
                        callback.openLogin();
                    } else {
                        // A null or empty logout reason counts as none, so the server's Message
                        // text is shown.
                        callback.showMessage(returnCode.Message);
                    }
                }

                @Override
                public void onFailure(String message) {
                    // A transport failure shows the exception message, which may be null.
                    callback.showMessage(message);
                }
            });
        }
    }

    @Override
    public void onAddedToCart(SalePageWrapper salePageWrapper) {
        callback.showMessage(R.string.add_cart_success);
        callback.trackAddToCart(salePageWrapper, this);
    }
}
