package com.torlanix.data.model.promotion;

import com.torlanix.data.model.salepage.SalePageShort;

import java.util.List;

/**
 * A promotion with one page of the sale pages that count toward it.
 */
public class PromotionDetail {
    public int PromotionId;
    public String Title;
    /** The promotion's rule, as the shop words it. */
    public String Description;
    public List<SalePageShort> TargetSalePageList;
}
