/*
 * An info-module home component; it adds nothing to its base but the fixed view type it reports.
 */
package com.torlanix.shopapp.theme.component;

import com.torlanix.component.data.ComponentData;
import com.torlanix.shopapp.theme.action.ThemeAction;

/**
 * An info-module item (SpBlog) that opens its module.
 */
public class InfoModuleComponent extends ThemeComponent {

    public InfoModuleComponent(ComponentData<?> data, ThemeAction sectionInfo) {
        super(data, sectionInfo);
    }

    @Override
    public int getViewType() {
        // This differs from the banner, image and carousel types.
        return 1009;
    }
}
