package com.torlanix.shopapp.theme.component;

import com.torlanix.component.data.ComponentData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.shopapp.theme.action.ThemeAction;

/**
 * One entry of the carousel: a layout template that a tap opens.
 */
public class LayoutThemeItem extends ThemeComponent {

    public final LayoutTemplateData templateData;

    public LayoutThemeItem(ComponentData<LayoutTemplateData> data, ThemeAction sectionInfo) {
        super(data, sectionInfo);
        this.templateData = data.getData();
    }

    @Override
    public int getViewType() {
        return 1001;
    }
}
