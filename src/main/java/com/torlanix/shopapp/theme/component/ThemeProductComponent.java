package com.torlanix.shopapp.theme.component;

import com.torlanix.component.data.ComponentData;
import com.torlanix.shopapp.theme.action.ThemeAction;

/**
 * A theme product (SpTheme?Pd) that opens its layout template; index is its place in its section.
 */
public class ThemeProductComponent extends ThemeComponent {

    public final int index;

    public ThemeProductComponent(ComponentData<?> data, ThemeAction sectionInfo, int index) {
        super(data, sectionInfo);
        this.index = index;
    }

    @Override
    public int getViewType() {
        return 1006;
    }
}
