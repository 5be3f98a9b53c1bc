/*
 * Exposes the cart data's shipping areas and the selected area id. select records the chosen
 * area's id in the data manager and then tells the listener. The list and the selected id are read
 * from the cart data given at construction, on each call.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.shipping;

import com.torlanix.cart.ShoppingCartDataManager;
import com.torlanix.data.model.shoppingcart.v4.ShippingArea;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;

import java.util.List;

/**
 * The shipping areas the cart offers and the chosen one; a choice goes into the cart that is
 * recalculated next.
 */
public final class ShippingAreaSetting {

    public interface OnShippingAreaChangedListener {
        void onShippingAreaChanged(ShippingArea area);
    }

    private final ShoppingCartDataManager dataManager;
    private final ShoppingCartData data;
    private final OnShippingAreaChangedListener listener;

    public ShippingAreaSetting(ShoppingCartDataManager dataManager, ShoppingCartData data,
                               OnShippingAreaChangedListener listener) {
        this.dataManager = dataManager;
        this.data = data;
        this.listener = listener;
    }

    public List<ShippingArea> getAreas() {
        return data.getShippingAreaList();
    }

    public String getSelectedAreaId() {
        return data.getSelectedShippingAreaId();
    }

    /**
     * The id is stored before the listener is called, so a listener that recalculates the cart can
     * already find the new choice in the data manager.
     */
    public void select(ShippingArea area) {
        dataManager.setSelectedShippingArea(area.getId());
        listener.onShippingAreaChanged(area);
    }
}
