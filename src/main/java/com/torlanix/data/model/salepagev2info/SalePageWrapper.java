/*
 * Holds the full data of one sale page for the product page, reached through SalePageV4.SalePage,
 * in private fields that only getters expose. Nothing here sets or checks the fields, so they hold
 * whatever the builder of the object put in. Object fields, every list included, are null when
 * never set, and primitives default to 0 or false. Promotions links to Promotion and its member
 * tier list.
 */
package com.torlanix.data.model.salepagev2info;

import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.installment.InstallmentShopInstallmentList;
import com.torlanix.data.model.salepage.SalePageGift;
import com.torlanix.data.model.salepage.SalePageImage;
import com.torlanix.data.model.salepage.SalePageMajor;
import com.torlanix.data.model.salepage.SalePageShippingType;

import java.math.BigDecimal;
import java.util.List;

/**
 * A sale page with everything the product page shows.
 */
public class SalePageWrapper {

    private int SalePageId;
    private String Title;
    private String ShopName;
    /**
     * Price and SuggestPrice are BigDecimal, so compare them with compareTo: equals also compares
     * scale, which makes 100 and 100.00 unequal.
     */
    private BigDecimal Price;
    private BigDecimal SuggestPrice;
    private String StatusDef;
    private TorlanixDate SellingStartDateTime;
    /**
     * Null, not empty, when no image list was set, so check it before iterating.
     */
    private List<SalePageImage> ImageList;
    private String ShortDescription;
    private String SubDescript;
    private String SaleProductDescContent;
    private String SecondScreenYoutubeURL;
    private int ShopCategoryId;
    private String ShopCategoryText;
    private List<SalePageGift> Gifts;
    /**
     * A primitive flag that was never set reads as false, and nothing tells that apart from an
     * explicit false.
     */
    private boolean APPOnlyPromotion;
    private boolean HiddenSalePage;
    private List<SalePageMajor> MajorList;
    private String FreeShippingTag;
    private boolean IsPurchaseExtra;
    private boolean CanOverseaShipping;
    /**
     * Each Promotion carries its own target member tier list, which may itself be null.
     */
    private List<Promotion> Promotions;
    private List<String> PayProfileTypeDefList;
    private List<InstallmentShopInstallmentList> InstallmentList;
    private List<SalePageShippingType> ShippingTypeList;
    /**
     * Read this flag together with SaleProductSKUId: when it is false, that single id stands for
     * the page.
     */
    private boolean HasSKU;
    private int SaleProductSKUId;
    private boolean IsShareToBuy;

    public int getSalePageId() {
        return SalePageId;
    }

    public String getTitle() {
        return Title;
    }

    public String getShopName() {
        return ShopName;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public BigDecimal getSuggestPrice() {
        return SuggestPrice;
    }

    public String getStatusDef() {
        return StatusDef;
    }

    public TorlanixDate getSellingStartDateTime() {
        return SellingStartDateTime;
    }

    public List<SalePageImage> getImageList() {
        return ImageList;
    }

    public String getShortDescription() {
        return ShortDescription;
    }

    public String getSubDescript() {
        return SubDescript;
    }

    public String getSaleProductDescContent() {
        return SaleProductDescContent;
    }

    public String getSecondScreenYoutubeURL() {
        return SecondScreenYoutubeURL;
    }

    public int getShopCategoryId() {
        return ShopCategoryId;
    }

    public String getShopCategoryText() {
        return ShopCategoryText;
    }

    public List<SalePageGift> getGifts() {
        return Gifts;
    }

    public boolean isAPPOnlyPromotion() {
        return APPOnlyPromotion;
    }

    public boolean isHiddenSalePage() {
        return HiddenSalePage;
    }

    public List<SalePageMajor> getMajorList() {
        return MajorList;
    }

    public String getFreeShippingTag() {
        return FreeShippingTag;
    }

    /**
     * The boolean getters mix isX, getIsX and hasX names, so callers must use the exact name each
     * flag has.
     */
    public boolean getIsPurchaseExtra() {
        return IsPurchaseExtra;
    }

    public boolean getCanOverseaShipping() {
        return CanOverseaShipping;
    }

    public List<Promotion> getPromotions() {
        return Promotions;
    }

    public List<String> getPayProfileTypeDefList() {
        return PayProfileTypeDefList;
    }

    public List<InstallmentShopInstallmentList> getInstallmentList() {
        return InstallmentList;
    }

    public List<SalePageShippingType> getShippingTypeList() {
        return ShippingTypeList;
    }

    public boolean hasSKU() {
        return HasSKU;
    }

    /**
     * True when the page is sold only after the buyer shares it.
     */
    public boolean isShareToBuy() {
        return IsShareToBuy;
    }

    /**
     * The SKU of a page without a choice of SKU.
     */
    public int getSaleProductSKUId() {
        return SaleProductSKUId;
    }
}
