/*
 * Holds the whole cart state: groups of SKU lines, three side lists of lines that cannot be
 * checked out as they are, the totals, shipping areas, loyalty points and checkout limits. Every
 * list starts as an empty ArrayList, so its getter returns an empty list rather than null unless
 * the field was set to null. The totals are stored values; nothing here computes them from the
 * lines.
 */
package com.torlanix.data.model.shoppingcart.v4;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart's content: its sale page groups, the pages that cannot be bought as they are, the
 * totals and the checkout limits.
 */
public class ShoppingCartData {
    private List<SalePageGroupList> SalePageGroupList = new ArrayList<>();
    private List<SalePageList> SoldoutSalePageList = new ArrayList<>();
    private List<SalePageList> UnMappingCheckoutSalePageList = new ArrayList<>();
    private List<SalePageList> UnReachPurchaseExtraAmountThresholdSalePageList = new ArrayList<>();
    /**
     * Stored as given and not recounted from the lists, so it can differ from their sizes.
     */
    private int TotalSalePageCount;
    private double SubTotalPayment;
    private double UnReachPurchaseExtraAmount;
    private boolean CanOverseaShipping;
    private boolean HasOverseaSalePage;
    /**
     * Despite the type's name, this holds a single DisplayShippingTypeList, one shipping group,
     * not a list.
     */
    private DisplayShippingTypeList SelectedCheckoutShippingTypeGroup;
    /**
     * LoyaltyPoint and CheckoutType have no initializer and stay null when never set, so check
     * them before use.
     */
    private LoyaltyPoint LoyaltyPoint;
    private CheckoutType CheckoutType;
    private List<SalePagePromotionList> PromotionList = new ArrayList<>();
    private List<String> NoticeList = new ArrayList<>();
    private List<ShippingArea> ShippingAreaList = new ArrayList<>();
    /**
     * Nothing here checks that this id matches an entry of ShippingAreaList.
     */
    private String SelectedShippingAreaId;
    private double PromotionDiscount;
    private double ShippingFee;
    private double TotalPayment;

    public List<SalePageGroupList> getSalePageGroupList() {
        return SalePageGroupList;
    }

    public List<SalePageList> getSoldoutSalePageList() {
        return SoldoutSalePageList;
    }

    public List<SalePageList> getUnMappingCheckoutSalePageList() {
        return UnMappingCheckoutSalePageList;
    }

    public List<SalePageList> getUnReachPurchaseExtraAmountThresholdSalePageList() {
        return UnReachPurchaseExtraAmountThresholdSalePageList;
    }

    public int getTotalSalePageCount() {
        return TotalSalePageCount;
    }

    public double getSubTotalPayment() {
        return SubTotalPayment;
    }

    public double getUnReachPurchaseExtraAmount() {
        return UnReachPurchaseExtraAmount;
    }

    public boolean getCanOverseaShipping() {
        return CanOverseaShipping;
    }

    public boolean getHasOverseaSalePage() {
        return HasOverseaSalePage;
    }

    public DisplayShippingTypeList getSelectedCheckoutShippingTypeGroup() {
        return SelectedCheckoutShippingTypeGroup;
    }

    public LoyaltyPoint getLoyaltyPoint() {
        return LoyaltyPoint;
    }

    public CheckoutType getCheckoutType() {
        return CheckoutType;
    }

    /** The promotions the cart's sale pages take part in. */
    public List<SalePagePromotionList> getPromotionList() {
        return PromotionList;
    }

    /** Notices on the cart as a whole, such as what is left to ship free. */
    public List<String> getNoticeList() {
        return NoticeList;
    }

    public List<ShippingArea> getShippingAreaList() {
        return ShippingAreaList;
    }

    public String getSelectedShippingAreaId() {
        return SelectedShippingAreaId;
    }

    /**
     * Only replaces the id. ShippingFee and TotalPayment keep their old values until the object is
     * rebuilt.
     */
    public void setSelectedShippingAreaId(String selectedShippingAreaId) {
        SelectedShippingAreaId = selectedShippingAreaId;
    }

    public double getPromotionDiscount() {
        return PromotionDiscount;
    }

    public double getShippingFee() {
        return ShippingFee;
    }

    /** What is paid in the end: the subtotal less the discounts, plus the shipping fee. */
    public double getTotalPayment() {
        return TotalPayment;
    }
}
