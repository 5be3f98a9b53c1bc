/*
 * Adapts one shopping-cart sale page record to the cart item interface, so the cart list can read
 * totals, quantity, title, picture and flags without knowing the record type. Nearly every getter
 * forwards to the wrapped record, while the shop id comes from the app configuration and the view
 * type and index come from the constructor. Gifts, promotions, the selected delivery period,
 * bundling and preorder are answered with fixed null or false values. Both setters ignore their
 * arguments, so this item never holds cart selection state.
 */
package com.torlanix.shoppingcart;

import com.torlanix.base.config.AppConfig;
import com.torlanix.cart.CartSalePageItem;
import com.torlanix.data.model.salepagev2info.SalePageKindDef;
import com.torlanix.data.model.shoppingcart.v4.DeliveryPeriodList;
import com.torlanix.data.model.shoppingcart.v4.SalePageGiftList;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.data.model.shoppingcart.v4.SalePagePromotionList;
import com.torlanix.data.model.shoppingcart.v4.SelectedDeliveryPeriod;

import java.util.List;

public final class SalePageListItem implements CartSalePageItem {
    private SalePageList salePage;
    /**
     * Row view type, always 10004 for this class, which sets these rows apart from the 10020 and
     * 10007 types of the other two item classes.
     */
    private int itemType;
    /**
     * Position supplied by whoever builds the item list; it is stored as given and returned by
     * getIndex with no range check.
     */
    private int index;

    public SalePageListItem(SalePageList salePage, int index) {
        super();
        this.salePage = salePage;
        this.itemType = 10004;
        this.index = index;
    }

    @Override
    public int getViewType() {
        return itemType;
    }

    @Override
    public double getTotalPayment() {
        return salePage.getTotalPayment();
    }

    @Override
    public int getQty() {
        return salePage.getQty();
    }

    @Override
    public String getPicUrl() {
        return salePage.getPicUrl();
    }

    @Override
    public String getTitle() {
        return salePage.getTitle();
    }


    @Override
    public String getSkuPropertyDisplay() {
        return salePage.getSKUPropertyDisplay();
    }

    @Override
    public double getTotalDiscount() {
        return salePage.getTotalDiscount();
    }

    @Override
    public int getQtyLimit() {
        return salePage.getQtyLimit();
    }

    @Override
    public int getSalePageId() {
        return salePage.getSalePageId();
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public int getShopId() {
        // Every item reports the configured shop's id, not an id taken from the sale page record.
        return AppConfig.getInstance().getShopId();
    }

    @Override
    public int getSaleProductSkuId() {
        return salePage.getSaleProductSKUId();
    }

    @Override
    public int getSalePageGroupSeq() {
        return salePage.getSalePageGroupSeq();
    }

    @Override
    public boolean isBundled() {
        return false;
    }

    @Override
    public List<SalePageGiftList> getSalePageGiftList() {
        // Returns null rather than an empty list, so callers must null-check before iterating.
        return null;
    }

    @Override
    public boolean isExcludeECouponDiscount() {
        return salePage.getIsExcludeECouponDiscount();
    }

    @Override
    public SelectedDeliveryPeriod getSelectedDeliveryPeriod() {
        // Always null, and setSelectedDeliveryPeriod below stores nothing, so a chosen period is
        // never read back from this item.
        return null;
    }

    @Override
    public String getSalePageKindDef() {
        return salePage.getSalePageKindDef();
    }

    @Override
    public String getCode() {
        return salePage.getCode();
    }

    @Override
    public boolean isPurchaseExtra() {
        return salePage.getIsPurchaseExtra();
    }

    @Override
    public double getPurchaseExtraAmountThreshold() {
        return salePage.getPurchaseExtraAmountThreshold();
    }

    @Override
    public boolean isHidden() {
        // Maps the raw kind string to the enum. Hidden yields true, Unknown and Normal yield
        // false, and any other constant falls through to the final return false.
        SalePageKindDef kindDef = SalePageKindDef
                .from(salePage.getSalePageKindDef());
        switch (kindDef) {
            case Hidden:
                return true;
            case Unknown:
            case Normal:
                return false;
        }
        return false;
    }

    @Override
    public void setSelectedIndex(int selectedIndex) {
    }

    @Override
    public void setSelectedDeliveryPeriod(SelectedDeliveryPeriod selectedDeliveryPeriod) {
    }

    @Override
    public boolean isPreorder() {
        return false;
    }

    @Override
    public List<DeliveryPeriodList> getDeliveryPeriodList() {
        // Delivery periods still come from the record even though a selection cannot be stored
        // here.
        return salePage.getDeliveryPeriodList();
    }

    @Override
    public List<SalePagePromotionList> getPromotionList() {
        // Null rather than an empty list, with the same null-check rule as the gift list.
        return null;
    }

    @Override
    public String getSaleProductShippingTypeDef() {
        return salePage.getSaleProductShippingTypeDef();
    }

    @Override
    public boolean isAppOnlyPromotion() {
        // The record's flag is a boxed Boolean, and a null is treated as false so the unboxing in
        // the else branch never meets null.
        if (salePage.getAppOnlyPromotion() == null) {
            return false;
        } else {
            return salePage.getAppOnlyPromotion();
        }
    }
}
