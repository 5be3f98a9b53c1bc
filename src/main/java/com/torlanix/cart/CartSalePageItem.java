package com.torlanix.cart;

import com.torlanix.data.model.shoppingcart.v4.DeliveryPeriodList;
import com.torlanix.data.model.shoppingcart.v4.SalePageGiftList;
import com.torlanix.data.model.shoppingcart.v4.SalePagePromotionList;
import com.torlanix.data.model.shoppingcart.v4.SelectedDeliveryPeriod;

import java.util.List;

/**
 * A cart row that stands for one sale page SKU of the cart: what it shows and the ids the cart
 * API takes to change or remove it.
 */
public interface CartSalePageItem extends ShoppingCartItem {

    String getPicUrl();

    String getSkuPropertyDisplay();

    String getTitle();

    int getQty();

    double getTotalPayment();

    double getTotalDiscount();

    int getQtyLimit();

    int getSalePageId();

    int getShopId();

    int getSaleProductSkuId();

    int getSalePageGroupSeq();

    boolean isExcludeECouponDiscount();

    List<SalePageGiftList> getSalePageGiftList();

    List<SalePagePromotionList> getPromotionList();

    String getSalePageKindDef();

    String getCode();

    boolean isPurchaseExtra();

    double getPurchaseExtraAmountThreshold();

    boolean isHidden();

    List<DeliveryPeriodList> getDeliveryPeriodList();

    SelectedDeliveryPeriod getSelectedDeliveryPeriod();

    void setSelectedDeliveryPeriod(SelectedDeliveryPeriod selectedDeliveryPeriod);

    String getSaleProductShippingTypeDef();

    boolean isAppOnlyPromotion();

    /**
     * A row that can't be changed shows no quantity buttons and keeps its quantity.
     */
    default boolean isReadOnly() {
        return true;
    }

    default void setQty(int qty) {
    }

    default int getSubType() {
        return 0;
    }

    /**
     * Whether the sale page can be bought as it is; the rows of the cart's unavailable lists
     * can't.
     */
    default boolean isAvailable() {
        return false;
    }

    /**
     * The row's place in the list it was built from.
     */
    default int getIndex() {
        return 0;
    }

    default boolean isBundled() {
        return false;
    }

    default boolean isPreorder() {
        return false;
    }

    default void setSelectedIndex(int selectedIndex) {
    }
}
