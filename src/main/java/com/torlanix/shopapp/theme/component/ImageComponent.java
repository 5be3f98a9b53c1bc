/*
 * An image home component; it adds nothing to its base but the fixed view type it reports.
 */
package com.torlanix.shopapp.theme.component;

import com.torlanix.component.data.ComponentData;
import com.torlanix.shopapp.theme.action.ThemeAction;

/**
 * An image (SpImage) that opens its layout template.
 */
public class ImageComponent extends ThemeComponent {

    public ImageComponent(ComponentData<?> data, ThemeAction sectionInfo) {
        super(data, sectionInfo);
    }

    @Override
    public int getViewType() {
        // This differs from the banner, carousel and info-module types.
        return 1003;
    }
}
