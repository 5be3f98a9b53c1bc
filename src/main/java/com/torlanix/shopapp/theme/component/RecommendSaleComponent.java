package com.torlanix.shopapp.theme.component;

import com.torlanix.component.data.ComponentData;
import com.torlanix.shopapp.theme.action.ThemeAction;

/**
 * A recommended product; index is its place among the recommendations, from 0.
 */
public class RecommendSaleComponent extends ThemeComponent {

    public final int index;

    public RecommendSaleComponent(ComponentData<?> data, ThemeAction sectionInfo, int index) {
        super(data, sectionInfo);
        this.index = index;
    }

    @Override
    public int getViewType() {
        return 1011;
    }
}
