/*
 * Holds the read-only detail of one promotion, as the Data of PromotionV2Detail. Flags and counts
 * are primitives, so they fall back to false or 0 when missing, while strings, lists and dates
 * fall back to null. Category gives the groups of the promotion's sale pages, and the pages
 * themselves come in pages through PromotionV2SalePages.
 */
package com.torlanix.data.model.promotion.v2;

import com.torlanix.data.model.category.Category;
import com.torlanix.data.model.gson.TorlanixDate;

import java.util.List;

/**
 * A promotion: its name, image, type and target, the member tiers it is for, the categories
 * of its sale pages, its period, rules and notes.
 */
public class PromotionV2Data {
    private String Name;
    /**
     * This flag is stored apart from PromotionImageUrl, and nothing here keeps the two consistent.
     */
    private boolean HasPromotionImage;
    private String PromotionImageUrl;
    private String TypeDef;
    private String TargetTypeDef;
    private boolean Regular;
    /**
     * The field shares its name with its element type. Java keeps the two apart because type names
     * and field names live in separate namespaces. The same holds for Category on the next line.
     */
    private List<PromotionTargetMemberTierList> PromotionTargetMemberTierList;
    private List<Category> Category;
    /**
     * This is one total for all categories, taken as sent and not summed from Category.
     */
    private int TotalSalePageCountForAllCategory;
    private String Description;
    private String Notice;
    private TorlanixDate StartDateTime;
    private TorlanixDate EndDateTime;

    public String getName() {
        return Name;
    }

    public boolean isHasPromotionImage() {
        return HasPromotionImage;
    }

    public String getPromotionImageUrl() {
        return PromotionImageUrl;
    }

    public String getTypeDef() {
        return TypeDef;
    }

    public String getTargetTypeDef() {
        return TargetTypeDef;
    }

    public boolean isRegular() {
        return Regular;
    }

    public List<PromotionTargetMemberTierList> getPromotionTargetMemberTierList() {
        return PromotionTargetMemberTierList;
    }

    public List<Category> getCategory() {
        return Category;
    }

    public int getTotalSalePageCountForAllCategory() {
        return TotalSalePageCountForAllCategory;
    }

    public String getDescription() {
        return Description;
    }

    public String getNotice() {
        return Notice;
    }

    public TorlanixDate getStartDateTime() {
        return StartDateTime;
    }

    public TorlanixDate getEndDateTime() {
        return EndDateTime;
    }
}
