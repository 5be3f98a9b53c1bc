package com.torlanix.shopapp.theme.component;

import com.torlanix.component.data.ComponentData;
import com.torlanix.shopapp.theme.action.ThemeAction;

/**
 * A hot-spot text (SpHotSpot?Text) that opens its layout template; index is its place in its section.
 */
public class HotSpotTextComponent extends ThemeComponent {

    public final int index;

    public HotSpotTextComponent(ComponentData<?> data, ThemeAction sectionInfo, int index) {
        super(data, sectionInfo);
        this.index = index;
    }

    @Override
    public int getViewType() {
        return 1008;
    }
}
