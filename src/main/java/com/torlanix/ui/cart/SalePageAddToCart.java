/*
 * Drives an add-to-cart from a sale page: it takes the page from the repository's held wrapper or
 * fetches it, then branches on the page's status. A normal page without SKUs is tracked and added
 * directly, and one with SKUs opens the SKU selector. Closed, unlisted, not-started and sold-out
 * pages show a message. Results go back through the CartView, and a successful add flags the
 * shared cart manager to load the cart again. When the button asks for a fetch, the id and kind
 * setters supply which page is fetched.
 */
package com.torlanix.ui.cart;

import com.torlanix.R;
import com.torlanix.base.config.AppConfig;
import com.torlanix.cart.ShoppingCartDataManager;
import com.torlanix.data.status.SalePageStatus;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepagev2info.SalePageKindDef;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.link.EnumUtils;
import com.torlanix.ui.AddShoppingCartButton;

import java.util.ArrayList;

public final class SalePageAddToCart {
    public AddShoppingCartButton.Options cartButton;
    AddToCartContract.CartView view;
    public int salePageId;
    private String hiddenSalePageId;
    private String salePageKind;
    public SalePageCartRepository cartApi;

    public SalePageAddToCart(AddShoppingCartButton.Options cartButton, AddToCartContract.CartView view, SalePageCartRepository cartApi) {
        this.cartButton = cartButton;
        this.view = view;
        this.cartApi = cartApi;
    }

    public final void setSalePageId(int salePageId) {
        this.salePageId = salePageId;
    }

    public final void setHiddenSalePageId(String hiddenSalePageId) {
        this.hiddenSalePageId = hiddenSalePageId;
    }

    public final void setSalePageKind(String salePageKind) {
        this.salePageKind = salePageKind;
    }

    public final void addToCart() {
        // Read before the branch but used only when no fetch is needed.
        SalePageWrapper salePageWrapper = this.cartApi.salePageWrapper;
        if (cartButton.shouldFetchSalePage()) {
            // With no kind set, the numeric id is used; a kind that maps to neither Normal nor
            // Hidden fetches nothing.
            if (this.salePageKind == null) {
                fetchSalePage(String.valueOf(this.salePageId));
            } else {
                SalePageKindDef kindDef = SalePageKindDef.from(salePageKind);
                if (kindDef == SalePageKindDef.Normal) {
                    this.fetchSalePage(String.valueOf(this.salePageId));
                } else if (kindDef == SalePageKindDef.Hidden) {
                    // Hidden pages are fetched by their string id, which stays null unless
                    // setHiddenSalePageId was called.
                    this.fetchSalePage(this.hiddenSalePageId);
                }
            }
        } else {
            this.handleSalePage(salePageWrapper);
        }
    }

    private void fetchSalePage(String salePageId) {
        this.cartApi.fetchSalePage(AppConfig.getInstance().getShopId(), salePageId, new SalePageCartRepository.SalePageCallback() {
            @Override
            public final void onSalePageLoaded(SalePageWrapper loadedWrapper) {
                SalePageAddToCart.this.handleSalePage(loadedWrapper);
            }
            @Override
            public final void onError() {
                // Every fetch error shows the same message, whatever the cause.
                SalePageAddToCart.this.view.showMessage(R.string.salepage_error_message);
            }
        });
    }

    /**
     * The status comes from matching the wrapper's status name against SalePageStatus values; a
     * null wrapper, or a status outside the five handled, does nothing.
     */
    void handleSalePage(SalePageWrapper salePageWrapper) {
        if (salePageWrapper != null) {
            SalePageStatus status = EnumUtils.findByName(salePageWrapper.getStatusDef(), SalePageStatus.values());
            if (status == SalePageStatus.Normal) {
                if (!salePageWrapper.hasSKU()) {
                    this.view.trackAddToCart(this.cartButton.getGaCategory(), this.cartButton.getGaNoSkuAction(), String.valueOf(salePageWrapper.getSalePageId()));
                    addNoSkuToCart(salePageWrapper);
                } else {
                    this.view.showSkuSelector(salePageWrapper, this.cartButton);
                    // For SKU pages the selector is shown before tracking; for pages without SKUs,
                    // tracking comes before the add.
                    this.view.trackAddToCart(this.cartButton.getGaCategory(), this.cartButton.getGaSkuAction(), String.valueOf(salePageWrapper.getSalePageId()));
                }
            } else if (status == SalePageStatus.IsClosed || status == SalePageStatus.UnListing) {
                this.view.showMessage(R.string.salepage_not_available);
            } else if (status == SalePageStatus.NoStart) {
                this.view.showMessage(R.string.salepage_not_start);
            } else if (status == SalePageStatus.SoldOut) {
                this.view.showMessage(R.string.btn_label_soldout);
            }
        }
    }

    private void addNoSkuToCart(final SalePageWrapper salePageWrapper) {
        this.cartApi.addToCart(salePageWrapper, new SalePageCartRepository.AddToCartCallback() {
            @Override
            public final void onAdded(SalePageWrapper addedWrapper) {
                SalePageAddToCart.this.view.showMessage(R.string.add_cart_success);
                // Marking the held cart for reload causes the next reader to load it again with
                // the newly added item.
                ShoppingCartDataManager.getInstance().setFlowStatus(ShoppingCartDataManager.FlowStatus.GetShoppingCart);
                SalePageAddToCart.this.view.onAddedToCart(addedWrapper, SalePageAddToCart.this.cartButton);

                int label = R.string.ga_addshoppingcart_label;
                // Only the label changes between buy-now and a normal add; category and action
                // stay the same.
                if (SalePageAddToCart.this.cartButton.isBuyNow()) {
                    label = R.string.ga_addshoppingcart_immediately_label;
                }
                SalePageAddToCart.this.view.sendGaEvent(R.string.ga_category_shoppingcart, R.string.ga_addshoppingcart_nosku_action, label);
            }

            @Override
            public final void onReturnCode(ReturnCode returnCode) {
                SalePageAddToCart.this.view.showReturnCodeError(returnCode);
                // Only buy-now flows get the extra failure callback; otherwise the return-code
                // error is all the view receives.
                if (SalePageAddToCart.this.cartButton.isBuyNow()) {
                    SalePageAddToCart.this.view.onBuyNowFailed();
                }

            }

            @Override
            public final void onFailure(String message) {
                SalePageAddToCart.this.view.showError(message);
            }
        });
        // Called as soon as the request has been handed to the repository, whatever its outcome.
        this.view.onAddToCartRequested();
    }
}
