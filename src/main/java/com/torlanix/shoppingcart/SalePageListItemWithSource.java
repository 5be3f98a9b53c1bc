/*
 * Wraps one cart sale page record together with a source code string fixed at construction, and
 * presents them as a cart item of view type 10007. The interface getters forward to the record,
 * except the shop id, which is read from the app configuration, and several answers that are
 * fixed: no bundle, no gifts, no promotions, no selected delivery period, no preorder. The source
 * code is reachable only through getSourceCode, which is not an interface method, so callers must
 * hold this concrete type to read it. Both setters ignore their arguments, and the fields never
 * change after construction.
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

public final class SalePageListItemWithSource implements CartSalePageItem {
    private SalePageList salePage;
    /**
     * Always 10007 here, distinct from the 10004 and 10020 used by the other two item classes.
     */
    private int itemType;
    /**
     * Stored exactly as passed, with no null check, and read by no other method in this class.
     */
    private String sourceCode;
    /**
     * Position given by the list builder; returned unchanged by getIndex.
     */
    private int index;

    public SalePageListItemWithSource(SalePageList salePage, String sourceCode,
                                      int index) {
        super();
        this.salePage = salePage;
        this.itemType = 10007;
        this.sourceCode = sourceCode;
        this.index = index;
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
        // Taken from the app configuration, not the record, so every item reports the configured
        // shop.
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
        // Null rather than an empty list; callers must null-check before iterating.
        return null;
    }

    @Override
    public int getViewType() {
        return itemType;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public boolean isExcludeECouponDiscount() {
        return salePage.getIsExcludeECouponDiscount();
    }

    public String getSourceCode() {
        return sourceCode;
    }

    @Override
    public SelectedDeliveryPeriod getSelectedDeliveryPeriod() {
        // Always null; setSelectedDeliveryPeriod stores nothing, so no period set on this item is
        // ever returned.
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
        // The kind string becomes an enum. Hidden returns true, Unknown and Normal return false,
        // and any other constant falls through to the final false.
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
        // Delivery periods come from the record even though this item cannot hold a selected one.
        return salePage.getDeliveryPeriodList();
    }

    @Override
    public List<SalePagePromotionList> getPromotionList() {
        // Null rather than an empty list, so promotions need the same null check as gifts.
        return null;
    }

    @Override
    public String getSaleProductShippingTypeDef() {
        return salePage.getSaleProductShippingTypeDef();
    }

    @Override
    public boolean isAppOnlyPromotion() {
        // A null boxed flag is read as false, which keeps the unboxing in the else branch from
        // failing.
        if (salePage.getAppOnlyPromotion() == null) {
            return false;
        } else {
            return salePage.getAppOnlyPromotion();
        }
    }
}
