package com.torlanix.data.model.cms.compose;

import java.util.List;

/**
 * The sale pages of one category of a compose answer.
 */
public class CmsComposeCategoryData {

    private int CategoryId;
    private int MaxCount;
    private List<SalePageList> SalePageList;

    public int getCategoryId() {
        return CategoryId;
    }

    public int getMaxCount() {
        return MaxCount;
    }

    public List<SalePageList> getSalePageList() {
        return SalePageList;
    }
}
