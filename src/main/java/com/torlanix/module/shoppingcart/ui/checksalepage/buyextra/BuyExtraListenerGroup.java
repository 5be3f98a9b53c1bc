package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that want to hear when a module changed the cart.
 */
public final class BuyExtraListenerGroup {

    public final List<BuyExtraEvents.Listener> listeners = new ArrayList<>();

    public void add(BuyExtraEvents.Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void onReloadCart() {
        for (BuyExtraEvents.Listener listener : new ArrayList<>(listeners)) {
            listener.onReloadCart();
        }
    }
}
