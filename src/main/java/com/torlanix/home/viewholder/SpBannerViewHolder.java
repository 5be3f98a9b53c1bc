/*
 * Binds a layout-template entry to a banner image view. On each bind it only copies the entry's
 * title into the view's accessibility description.
 */
package com.torlanix.home.viewholder;

import android.widget.ImageView;

import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.home.OnThemeItemClickListener;
import com.torlanix.home.SectionAdapter;
import com.torlanix.shopapp.theme.component.ThemeComponent;

/**
 * A banner of the home (1004); its title is the picture's description.
 */
public class SpBannerViewHolder extends SectionAdapter.ItemViewHolder {

    public SpBannerViewHolder(ImageView itemView, OnThemeItemClickListener listener) {
        super(itemView, listener);
    }

    @Override
    protected void onBind(ThemeComponent component, int position) {
        // The cast requires LayoutTemplateData as the component's data, and a null title clears
        // the description.
        itemView.setContentDescription(((LayoutTemplateData) component.getDataWrapper().getData()).getTitle());
    }
}
