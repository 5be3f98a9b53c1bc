/*
 * Holds one sale page of a compose answer behind read-only getters; both the by-id and the
 * by-category answers list it.
 */
package com.torlanix.data.model.cms.compose;

import java.math.BigDecimal;
import java.util.List;

/**
 * A sale page of a compose answer.
 */
public class SalePageList {

    private int Id;
    private String Title;
    /**
     * Prices are BigDecimal so amounts keep their exact decimal digits instead of being rounded as
     * binary floating point.
     */
    private BigDecimal Price;
    private BigDecimal SuggestPrice;
    private String PicUrl;
    /**
     * The flag and DynamicPicUrl are separate fields, and nothing in this class ties one to the
     * other.
     */
    private boolean IsDynamicPic;
    private String DynamicPicUrl;
    private List<String> PicList;
    private int SellingQty;
    private boolean IsSoldOut;
    private String StatusDef;
    private String SalePageCode;

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public BigDecimal getSuggestPrice() {
        return SuggestPrice;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    /**
     * Boolean getters are named getIs… rather than is…, matching the field names.
     */
    public boolean getIsDynamicPic() {
        return IsDynamicPic;
    }

    public String getDynamicPicUrl() {
        return DynamicPicUrl;
    }

    public List<String> getPicList() {
        return PicList;
    }

    public int getSellingQty() {
        return SellingQty;
    }

    public boolean getIsSoldOut() {
        return IsSoldOut;
    }

    public String getStatusDef() {
        return StatusDef;
    }

    public String getSalePageCode() {
        return SalePageCode;
    }
}
