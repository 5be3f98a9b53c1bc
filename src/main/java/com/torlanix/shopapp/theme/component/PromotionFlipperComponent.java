/*
 * Holds one promotion flipper item of the themed home list, handing its data and section to
 * ThemeComponent and answering view type 1013, which picks its view holder.
 */
package com.torlanix.shopapp.theme.component;

import com.torlanix.component.data.ComponentData;
import com.torlanix.shopapp.theme.action.ThemeAction;

/**
 * The promotion flipper: the running coupons and promotions.
 */
public class PromotionFlipperComponent extends ThemeComponent {

    public PromotionFlipperComponent(ComponentData<?> data, ThemeAction sectionInfo) {
        super(data, sectionInfo);
    }

    @Override
    public int getViewType() {
        return 1013;
    }
}
