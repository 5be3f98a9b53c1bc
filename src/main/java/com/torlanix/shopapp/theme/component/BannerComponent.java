/*
 * A banner home component; it adds nothing to its base but the fixed view type it reports.
 */
package com.torlanix.shopapp.theme.component;

import com.torlanix.component.data.ComponentData;
import com.torlanix.shopapp.theme.action.ThemeAction;

/**
 * A banner (SpBanner) that opens its layout template.
 */
public class BannerComponent extends ThemeComponent {

    public BannerComponent(ComponentData<?> data, ThemeAction sectionInfo) {
        super(data, sectionInfo);
    }

    @Override
    public int getViewType() {
        // This differs from the carousel, image and info-module types.
        return 1004;
    }
}
