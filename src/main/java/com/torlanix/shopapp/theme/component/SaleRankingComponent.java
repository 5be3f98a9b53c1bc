package com.torlanix.shopapp.theme.component;

import com.torlanix.component.data.ComponentData;
import com.torlanix.shopapp.theme.action.ThemeAction;

/**
 * A product of the weekly ranking; index is its place in the ranking, from 0.
 */
public class SaleRankingComponent extends ThemeComponent {

    public final int index;

    public SaleRankingComponent(ComponentData<?> data, ThemeAction sectionInfo, int index) {
        super(data, sectionInfo);
        this.index = index;
    }

    @Override
    public int getViewType() {
        return 1010;
    }
}
