/*
 * Holds one SKU line of the cart, read through getters; Qty is the only field with a setter.
 * SalePageGroupList and ShoppingCartData hold lists of these lines, and each PromotionList entry
 * carries a TypeDef that PromotionTypeDef.from maps to the enum. The list fields have no
 * initializer, so unlike ShoppingCartData's lists they are null when never set.
 */
package com.torlanix.data.model.shoppingcart.v4;

import java.util.List;

/**
 * One sale page SKU in the cart.
 */
public class SalePageList {
    private int SalePageId;
    private int SaleProductSKUId;
    private int SalePageGroupSeq;
    private String Title;
    private String PicUrl;
    private String SKUPropertyDisplay;
    private String Code;
    /**
     * A kind name kept as a string. SalePageKindDef.from turns it into the enum and gives Unknown
     * for null or for a name the enum lacks.
     */
    private String SalePageKindDef;
    private String SaleProductShippingTypeDef;
    private int Qty;
    private int QtyLimit;
    /**
     * TotalPayment and TotalDiscount are stored as given; nothing here derives one from the other
     * or from Qty.
     */
    private double TotalPayment;
    private double TotalDiscount;
    private boolean IsExcludeECouponDiscount;
    private boolean IsPurchaseExtra;
    private double PurchaseExtraAmountThreshold;
    /**
     * Boxed, unlike the primitive IsPurchaseExtra, so it is null when unset. Unboxing it without a
     * check throws NullPointerException.
     */
    private Boolean AppOnlyPromotion;
    private List<DeliveryPeriodList> DeliveryPeriodList;
    private List<SalePageGiftList> SalePageGiftList;
    private List<SalePagePromotionList> PromotionList;
    private SelectedDeliveryPeriod SelectedDeliveryPeriod;

    public int getSalePageId() {
        return SalePageId;
    }

    public int getSaleProductSKUId() {
        return SaleProductSKUId;
    }

    public int getSalePageGroupSeq() {
        return SalePageGroupSeq;
    }

    public String getTitle() {
        return Title;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public String getSKUPropertyDisplay() {
        return SKUPropertyDisplay;
    }

    public String getCode() {
        return Code;
    }

    public String getSalePageKindDef() {
        return SalePageKindDef;
    }

    public String getSaleProductShippingTypeDef() {
        return SaleProductShippingTypeDef;
    }

    public int getQty() {
        return Qty;
    }

    /**
     * Stores the value as given. Nothing here bounds it by QtyLimit or by zero, so callers must
     * keep it in range.
     */
    public void setQty(int qty) {
        Qty = qty;
    }

    public int getQtyLimit() {
        return QtyLimit;
    }

    public double getTotalPayment() {
        return TotalPayment;
    }

    public double getTotalDiscount() {
        return TotalDiscount;
    }

    public boolean getIsExcludeECouponDiscount() {
        return IsExcludeECouponDiscount;
    }

    public boolean getIsPurchaseExtra() {
        return IsPurchaseExtra;
    }

    public double getPurchaseExtraAmountThreshold() {
        return PurchaseExtraAmountThreshold;
    }

    public Boolean getAppOnlyPromotion() {
        return AppOnlyPromotion;
    }

    public List<DeliveryPeriodList> getDeliveryPeriodList() {
        return DeliveryPeriodList;
    }

    public List<SalePageGiftList> getSalePageGiftList() {
        return SalePageGiftList;
    }

    public List<SalePagePromotionList> getPromotionList() {
        return PromotionList;
    }

    /** The delivery period chosen for a sale page that offers them; null while none is. */
    public SelectedDeliveryPeriod getSelectedDeliveryPeriod() {
        return SelectedDeliveryPeriod;
    }
}
