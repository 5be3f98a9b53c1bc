package com.torlanix.category.newcategory;

import com.torlanix.data.model.layout.LayoutTemplateData;

/**
 * The head image of a category list, with the link it opens.
 */
public class CategoryHeaderItem extends CategoryItem<LayoutTemplateData> {

    public CategoryHeaderItem(LayoutTemplateData data) {
        super(data);
    }
}
