package com.torlanix.shopapp.theme.component;

import com.torlanix.component.data.ComponentData;
import com.torlanix.shopapp.theme.action.ThemeAction;

/**
 * The carousel: a row of layout-template entries that scrolls sideways.
 */
public class CarouselComponent extends ThemeComponent {

    public CarouselComponent(ComponentData<?> data, ThemeAction sectionInfo) {
        super(data, sectionInfo);
    }

    @Override
    public int getViewType() {
        return 1002;
    }
}
