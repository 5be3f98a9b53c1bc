package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import android.content.Context;

import com.torlanix.data.model.shoppingcart.buyextra.BuyExtraData;
import com.torlanix.data.model.shoppingcart.buyextra.SalePage;

/**
 * The buy-extra module of the cart: the shop's sale pages not in the cart yet, offered to add with
 * one tap.
 */
public final class BuyExtraController {

    public final Context context;
    private final BuyExtraPresenter presenter;
    public final BuyExtraListenerGroup listenerGroup = new BuyExtraListenerGroup();
    public BuyExtraEvents.Listener listener;
    public BuyExtraData buyExtraData;
    /** The furthest position of the module's list the user has seen; -1 before any. */
    public int lastViewedPosition = -1;
    /** The name analytics gives the module where it is shown. */
    public String moduleName;
    /** The sale pages are loaded for the cart as it is now. */
    public boolean isReady;

    public BuyExtraController(Context context, BuyExtraPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public boolean hasSalePages() {
        return buyExtraData != null && !buyExtraData.getSalePageList().isEmpty();
    }

    /**
     * Loads the sale pages; when there are any, the listener puts the module's row into the list.
     */
    public void fetch() {
        presenter.load(data -> {
            buyExtraData = data;
            isReady = true;
            if (hasSalePages() && listener != null) {
                listener.onBuyExtraInsert();
            }
        });
    }

    public void onSalePageShown(int position) {
        presenter.onSalePageShown(buyExtraData.getSalePageList().get(position), position,
                (salePage, shownPosition) -> lastViewedPosition = Math.max(lastViewedPosition, shownPosition));
    }

    /**
     * Puts the sale page into the cart; the module loads again with the cart.
     */
    public void addToCart(SalePage salePage) {
        presenter.addToCart(salePage, moduleName, () -> {
            isReady = false;
            listenerGroup.onReloadCart();
        });
    }
}
