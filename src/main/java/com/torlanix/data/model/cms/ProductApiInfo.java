package com.torlanix.data.model.cms;

import com.torlanix.data.model.cms.attribute.productA.ProductAEnum;

import java.util.List;

/**
 * What one product module shows: chosen sale pages, or the first sale pages of a category.
 */
public class ProductApiInfo {

    private String ModuleKey;
    private ProductAEnum Type;
    private List<Integer> SalePageIds;
    private int Category;
    private String OrderBy;
    private int MaxCount;

    public String getModuleKey() {
        return ModuleKey;
    }

    public ProductAEnum getType() {
        return Type;
    }

    public List<Integer> getSalePageIds() {
        return SalePageIds;
    }

    public int getCategory() {
        return Category;
    }

    public String getOrderBy() {
        return OrderBy;
    }

    public int getMaxCount() {
        return MaxCount;
    }
}
