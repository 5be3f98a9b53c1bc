package com.torlanix.shopapp.theme.component;

import com.torlanix.component.data.ComponentData;
import com.torlanix.shopapp.theme.action.ThemeAction;

/**
 * One item of the themed home list: its view type (1001 to 1013) picks its view holder, its data
 * is what the holder shows, and its section is the home-template component it came from.
 */
public abstract class ThemeComponent {

    private final ComponentData<?> dataWrapper;
    private final ThemeAction sectionInfo;

    protected ThemeComponent(ComponentData<?> dataWrapper, ThemeAction sectionInfo) {
        this.dataWrapper = dataWrapper;
        this.sectionInfo = sectionInfo;
    }

    public abstract int getViewType();

    public ComponentData<?> getDataWrapper() {
        return dataWrapper;
    }

    public ThemeAction getSectionInfo() {
        return sectionInfo;
    }
}
