/*
 * Binds a layout-template entry to an image view by setting only the view's accessibility
 * description from the entry's title. The listener is just passed on to the base holder.
 */
package com.torlanix.home.viewholder;

import android.widget.ImageView;

import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.home.OnThemeItemClickListener;
import com.torlanix.home.SectionAdapter;
import com.torlanix.shopapp.theme.component.ThemeComponent;

/**
 * An image of the home (1003); its title is the picture's description.
 */
public class ShopSignboardViewHolder extends SectionAdapter.ItemViewHolder {

    public ShopSignboardViewHolder(ImageView itemView, OnThemeItemClickListener listener) {
        super(itemView, listener);
    }

    @Override
    protected void onBind(ThemeComponent component, int position) {
        // The component's data must be a LayoutTemplateData, and a null title clears the
        // description.
        itemView.setContentDescription(((LayoutTemplateData) component.getDataWrapper().getData()).getTitle());
    }
}
