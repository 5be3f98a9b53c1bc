/*
 * Wraps one cart sale page record as a cart item whose view type is the constant 10020, returned
 * straight from getViewType with no field behind it. Apart from that view type, every method
 * answers as in SalePageListItem. The record's values are forwarded, the shop id is read from the
 * app configuration, and gifts, promotions, the selected delivery period, bundling and preorder
 * have fixed null or false answers. Both setters do nothing, so the only state is the wrapped
 * record and the index given at construction.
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

/**
 * minimal type of sale page item.
 */
public final class SalePageListItemBasic implements CartSalePageItem {
    /**
     * Holds no item type field; the type is fixed at 10020 in getViewType.
     */
    private SalePageList salePage;
    /**
     * List position as passed to the constructor, with no range check; setSelectedIndex does not
     * change it.
     */
    private int index;

    public SalePageListItemBasic(SalePageList salePage, int index) {
        super();
        this.salePage = salePage;
        this.index = index;
    }

    @Override
    public int getIndex() {
        return index;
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
    public int getShopId() {
        // Read from the app configuration on each call, so every item reports the same configured
        // shop rather than anything in the record.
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
        // Null, not an empty list, so any caller iterating gifts must check first.
        return null;
    }

    @Override
    public boolean isExcludeECouponDiscount() {
        return salePage.getIsExcludeECouponDiscount();
    }

    @Override
    public SelectedDeliveryPeriod getSelectedDeliveryPeriod() {
        // Always null; the matching setter below stores nothing, so a delivery period chosen for
        // this item is lost.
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
        // The kind string is mapped to the enum and checked. Hidden gives true, Unknown and Normal
        // give false, and any other constant reaches the final return false.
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
        // Forwards the record's delivery periods even though none can be selected on this item.
        return salePage.getDeliveryPeriodList();
    }

    @Override
    public List<SalePagePromotionList> getPromotionList() {
        // Null rather than an empty list; callers must null-check promotions too.
        return null;
    }

    @Override
    public String getSaleProductShippingTypeDef() {
        return salePage.getSaleProductShippingTypeDef();
    }

    @Override
    public boolean isAppOnlyPromotion() {
        // The boxed flag may be null, which counts as false; returning it unchecked would throw on
        // unboxing.
        if (salePage.getAppOnlyPromotion() == null) {
            return false;
        } else {
            return salePage.getAppOnlyPromotion();
        }
    }

    @Override
    public int getViewType() {
        return 10020;
    }
}
