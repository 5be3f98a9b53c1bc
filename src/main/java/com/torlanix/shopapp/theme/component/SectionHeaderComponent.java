package com.torlanix.shopapp.theme.component;

import com.torlanix.component.data.ComponentData;
import com.torlanix.shopapp.theme.action.ThemeAction;

/**
 * The header of a section; a tap on it shows more of the section where there is more.
 */
public class SectionHeaderComponent extends ThemeComponent {

    public SectionHeaderComponent(ComponentData<?> data, ThemeAction sectionInfo) {
        super(data, sectionInfo);
    }

    @Override
    public int getViewType() {
        return 1012;
    }
}
