package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import android.content.Context;

import com.torlanix.data.model.shoppingcart.buyextra.BuyExtraData;
import com.torlanix.data.model.shoppingcart.buyextra.SalePage;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.ShoppingCartItemFactory;

/**
 * The purchase-extra module of the cart: sale pages at a lower price for a cart that reaches the
 * shop's threshold, with what the cart still lacks.
 */
public final class PurchaseExtraController {

    public final Context context;
    private final CheckSalePageBuyExtraPresenter presenter;
    public final BuyExtraListenerGroup listenerGroup = new BuyExtraListenerGroup();
    public PurchaseExtraListener listener;
    /** What the cart lacks to reach the threshold; 0 once it does. */
    public double unReachAmount;
    /** The sale pages are loaded for the cart as it is now. */
    public boolean isReady;
    private BuyExtraData purchaseExtraData;
    /** The module's title line, as prepareDisplay wrote it for unReachAmount. */
    public String message;

    public PurchaseExtraController(Context context, CheckSalePageBuyExtraPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public boolean hasSalePages() {
        return purchaseExtraData != null && !purchaseExtraData.getSalePageList().isEmpty();
    }

    public BuyExtraData getPurchaseExtraData() {
        return purchaseExtraData;
    }

    public void prepareDisplay() {
        message = unReachAmount > 0
                ? context.getString(R.string.shoppingcart_purchase_extra_unreach, ShoppingCartItemFactory.formatPrice(unReachAmount))
                : context.getString(R.string.shoppingcart_purchase_extra_reached);
    }

    /**
     * Loads the sale pages; when there are any, the listener puts the module's row into the list.
     */
    public void fetch() {
        presenter.load(data -> {
            purchaseExtraData = data;
            isReady = true;
            if (hasSalePages()) {
                prepareDisplay();
                if (listener != null) {
                    listener.onPurchaseExtraInsert();
                }
            }
        });
    }

    /**
     * Puts the sale page into the cart; the module loads again with the cart.
     */
    public void addToCart(SalePage salePage) {
        presenter.addToCart(salePage, context.getString(R.string.shoppingcart_purchase_extra_title), () -> {
            isReady = false;
            listenerGroup.onReloadCart();
        });
    }
}
