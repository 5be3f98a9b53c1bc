/*
 * Binds a layout-template entry to a bare image view. Binding sets only the view's accessibility
 * description, which comes from the entry's title.
 */
package com.torlanix.home.viewholder;

import android.widget.ImageView;

import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.home.OnThemeItemClickListener;
import com.torlanix.home.SectionAdapter;
import com.torlanix.shopapp.theme.component.ThemeComponent;

/**
 * A hot-spot ad of the home (1007); its title is the picture's description.
 */
public class HotspotAdViewHolder extends SectionAdapter.ItemViewHolder {

    public HotspotAdViewHolder(ImageView itemView, OnThemeItemClickListener listener) {
        super(itemView, listener);
    }

    @Override
    protected void onBind(ThemeComponent component, int position) {
        // The cast expects the component's data to be a LayoutTemplateData. A null title clears
        // the description.
        itemView.setContentDescription(((LayoutTemplateData) component.getDataWrapper().getData()).getTitle());
    }
}
