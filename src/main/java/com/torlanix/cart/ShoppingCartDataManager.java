package com.torlanix.cart;

import com.torlanix.data.GsonProvider;
import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

import java.util.List;

/**
 * The cart of the cart screens: the server's last cart JSON, the cart parsed from it and changed
 * by the screens (quantities, removed rows, loyalty points, shipping area), and the flow status
 * that tells a resuming screen whether to load, show or recalculate it.
 */
public final class ShoppingCartDataManager {

    public enum FlowStatus {
        /** Load the cart from the server. */
        GetShoppingCart,
        /** Show the cart held here. */
        FromJson,
        /** Send the cart held here back to the server to be recalculated. */
        Calculate
    }

    private static final ShoppingCartDataManager INSTANCE = new ShoppingCartDataManager();

    private FlowStatus flowStatus = FlowStatus.GetShoppingCart;
    private String shoppingCartData;
    private ShoppingCartV4 shoppingCart;

    private ShoppingCartDataManager() {
    }

    public static ShoppingCartDataManager getInstance() {
        return INSTANCE;
    }

    public FlowStatus getFlowStatus() {
        return flowStatus;
    }

    public void setFlowStatus(FlowStatus flowStatus) {
        this.flowStatus = flowStatus;
    }

    /**
     * The cart JSON: the server's last answer, or the held cart as prepareCalculate wrote it.
     */
    public String getShoppingCartData() {
        return shoppingCartData;
    }

    public void setShoppingCartData(String cartJson) {
        this.shoppingCartData = cartJson;
        this.shoppingCart = cartJson == null ? null : GsonProvider.gson.fromJson(cartJson, ShoppingCartV4.class);
    }

    public ShoppingCartV4 getShoppingCart() {
        return shoppingCart;
    }

    /**
     * Writes the held cart, with the screens' changes, as the JSON the recalculation sends.
     */
    public void prepareCalculate() {
        if (shoppingCart != null) {
            shoppingCartData = GsonProvider.gson.toJson(shoppingCart);
        }
    }

    /**
     * Takes the row's quantity into the held cart's sale page of the same SKU and group.
     */
    public void updateSalePage(CartSalePageItem item) {
        ShoppingCartData data = getData();
        if (data == null) {
            return;
        }
        for (SalePageGroupList group : data.getSalePageGroupList()) {
            for (SalePageList salePage : group.getSalePageList()) {
                if (isSame(salePage, item)) {
                    salePage.setQty(item.getQty());
                }
            }
        }
    }

    public void removeSalePage(CartSalePageItem item) {
        ShoppingCartData data = getData();
        if (data == null) {
            return;
        }
        for (SalePageGroupList group : data.getSalePageGroupList()) {
            remove(group.getSalePageList(), item);
        }
    }

    /**
     * Removes the row from the cart's lists of sale pages that can't be checked out as they are.
     */
    public void removeExtraItem(CartSalePageItem item) {
        ShoppingCartData data = getData();
        if (data == null) {
            return;
        }
        remove(data.getSoldoutSalePageList(), item);
        remove(data.getUnMappingCheckoutSalePageList(), item);
        remove(data.getUnReachPurchaseExtraAmountThresholdSalePageList(), item);
    }

    public void setUseLoyaltyPoint(boolean useLoyaltyPoint) {
        ShoppingCartData data = getData();
        if (data != null && data.getLoyaltyPoint() != null) {
            data.getLoyaltyPoint().setIsUseLoyaltyPoint(useLoyaltyPoint);
        }
    }

    public void setSelectedShippingArea(String areaId) {
        ShoppingCartData data = getData();
        if (data != null) {
            data.setSelectedShippingAreaId(areaId);
        }
    }

    /**
     * False while a sale page of the cart offers delivery periods (a regular order) and none of
     * them is chosen.
     */
    public boolean isRegularOrderPeriodSelected() {
        ShoppingCartData data = getData();
        if (data == null) {
            return true;
        }
        for (SalePageGroupList group : data.getSalePageGroupList()) {
            for (SalePageList salePage : group.getSalePageList()) {
                if (salePage.getDeliveryPeriodList() != null && !salePage.getDeliveryPeriodList().isEmpty()
                        && salePage.getSelectedDeliveryPeriod() == null) {
                    return false;
                }
            }
        }
        return true;
    }

    private ShoppingCartData getData() {
        return shoppingCart == null ? null : shoppingCart.getShoppingCartData();
    }

    private static void remove(List<SalePageList> salePages, CartSalePageItem item) {
        for (int i = salePages.size() - 1; i >= 0; i--) {
            if (isSame(salePages.get(i), item)) {
                salePages.remove(i);
            }
        }
    }

    private static boolean isSame(SalePageList salePage, CartSalePageItem item) {
        return salePage.getSalePageId() == item.getSalePageId()
                && salePage.getSaleProductSKUId() == item.getSaleProductSkuId()
                && salePage.getSalePageGroupSeq() == item.getSalePageGroupSeq();
    }
}
