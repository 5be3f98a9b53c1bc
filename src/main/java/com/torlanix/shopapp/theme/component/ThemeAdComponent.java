package com.torlanix.shopapp.theme.component;

import com.torlanix.component.data.ComponentData;
import com.torlanix.shopapp.theme.action.ThemeAction;

/**
 * A theme ad (SpTheme?Ad) that opens its layout template.
 */
public class ThemeAdComponent extends ThemeComponent {

    public ThemeAdComponent(ComponentData<?> data, ThemeAction sectionInfo) {
        super(data, sectionInfo);
    }

    @Override
    public int getViewType() {
        return 1005;
    }
}
