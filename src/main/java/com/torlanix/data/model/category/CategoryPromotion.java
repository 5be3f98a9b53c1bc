package com.torlanix.data.model.category;

/**
 * A promotion that sale pages of a category take part in.
 */
public class CategoryPromotion {
    public int Id;
    public String Title;
    public String PromotionType;
    public String ConditionType;
}
