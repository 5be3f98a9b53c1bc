/*
 * Wraps one server cart row, SalePageList, as a CartSalePageItem for the cart UI and the cart API
 * calls. Most getters read straight through to salePageList, and setQty writes back into it, so a
 * changed quantity is what ShoppingCartApiFragment later serializes. The read-only flag, the view
 * type and the selected delivery period are kept on the wrapper itself. The shop id comes from app
 * config rather than from the row.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import com.torlanix.base.config.AppConfig;
import com.torlanix.data.model.salepagev2info.SalePageKindDef;
import com.torlanix.data.model.shoppingcart.v4.DeliveryPeriodList;
import com.torlanix.data.model.shoppingcart.v4.SalePageGiftList;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.data.model.shoppingcart.v4.SalePagePromotionList;
import com.torlanix.data.model.shoppingcart.v4.SelectedDeliveryPeriod;
import com.torlanix.cart.CartSalePageItem;

import java.util.List;

public final class SalePageItem implements CartSalePageItem {
    /**
     * Public and reassignable. Every read-through getter follows whatever row it holds at the
     * time.
     */
    public SalePageList salePageList;
    private boolean readOnly;
    private int viewType;

    private SelectedDeliveryPeriod selectedDeliveryPeriod;

    public SalePageItem(SalePageList salePageList, boolean readOnly,
                        SelectedDeliveryPeriod selectedDeliveryPeriod) {
        this.salePageList = salePageList;
        // Every instance reports this same view type, and only the constructor sets it.
        this.viewType = 10003;
        this.readOnly = readOnly;
        this.selectedDeliveryPeriod = selectedDeliveryPeriod;
    }

    @Override
    public int getSubType() {
        // Always 0 for this item kind.
        return 0;
    }

    @Override
    public String getPicUrl() {
        return salePageList.getPicUrl();
    }

    @Override
    public String getSkuPropertyDisplay() {
        return salePageList.getSKUPropertyDisplay();
    }

    @Override
    public String getTitle() {
        return salePageList.getTitle();
    }

    @Override
    public int getQty() {
        return salePageList.getQty();
    }

    @Override
    public void setQty(int qty) {
        // Writes into the wrapped row, so this value is the Qty sent by the next quantity update
        // or delete body built from this item.
        salePageList.setQty(qty);
    }

    @Override
    public double getTotalPayment() {
        return salePageList.getTotalPayment();
    }

    @Override
    public double getTotalDiscount() {
        return salePageList.getTotalDiscount();
    }

    @Override
    public int getQtyLimit() {
        return salePageList.getQtyLimit();
    }

    @Override
    public int getSalePageId() {
        return salePageList.getSalePageId();
    }

    @Override
    public int getShopId() {
        // Taken from app config, not from the row, so every item reports the same shop.
        return AppConfig.getInstance().getShopId();
    }

    @Override
    public int getSaleProductSkuId() {
        return salePageList.getSaleProductSKUId();
    }

    @Override
    public int getSalePageGroupSeq() {
        return salePageList.getSalePageGroupSeq();
    }

    @Override
    public boolean isExcludeECouponDiscount() {
        return salePageList.getIsExcludeECouponDiscount();
    }

    @Override
    public boolean isReadOnly() {
        return readOnly;
    }

    @Override
    public List<SalePageGiftList> getSalePageGiftList() {
        return salePageList.getSalePageGiftList();
    }

    @Override
    public List<SalePagePromotionList> getPromotionList() {
        return salePageList.getPromotionList();
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public String getSalePageKindDef() {
        return salePageList.getSalePageKindDef();
    }

    @Override
    public String getCode() {
        return salePageList.getCode();
    }

    @Override
    public boolean isPurchaseExtra() {
        return salePageList.getIsPurchaseExtra();
    }

    @Override
    public double getPurchaseExtraAmountThreshold() {
        return salePageList.getPurchaseExtraAmountThreshold();
    }

    @Override
    public boolean isHidden() {
        // Only the Hidden kind hides the row. Normal, Unknown and any other kind are shown.
        SalePageKindDef salePageKindDef = SalePageKindDef.from(salePageList.getSalePageKindDef());
        switch (salePageKindDef) {
            case Hidden:
                return true;

            case Normal:
                return false;

            case Unknown:
            default:
                return false;
        }
    }

    @Override
    public List<DeliveryPeriodList> getDeliveryPeriodList() {
        return salePageList.getDeliveryPeriodList();
    }

    @Override
    public SelectedDeliveryPeriod getSelectedDeliveryPeriod() {
        // Kept on this wrapper, not in salePageList, so changing it leaves the row data untouched.
        // It starts as the constructor argument, which may be null.
        return this.selectedDeliveryPeriod;
    }

    @Override
    public void setSelectedDeliveryPeriod(SelectedDeliveryPeriod selectedDeliveryPeriod) {
        this.selectedDeliveryPeriod = selectedDeliveryPeriod;
    }

    @Override
    public boolean isAvailable() {
        // Every item of this kind counts as available.
        return true;
    }

    @Override
    public String getSaleProductShippingTypeDef() {
        return salePageList.getSaleProductShippingTypeDef();
    }

    @Override
    public boolean isAppOnlyPromotion() {
        // getAppOnlyPromotion returns a boxed Boolean. Null counts as false, and this check keeps
        // the unboxing on the next line from throwing.
        if (this.salePageList.getAppOnlyPromotion() == null) {
            return false;
        }
        return this.salePageList.getAppOnlyPromotion();
    }
}
