package com.torlanix.event;

import com.torlanix.data.model.layout.LayoutTemplateData;

/**
 * The head image of a category list was tapped; it opens its layout link.
 */
public class SalePageHeadClickEvent {

    private final LayoutTemplateData layoutTemplateData;

    public SalePageHeadClickEvent(LayoutTemplateData layoutTemplateData) {
        this.layoutTemplateData = layoutTemplateData;
    }

    public LayoutTemplateData getLayoutTemplateData() {
        return layoutTemplateData;
    }
}
