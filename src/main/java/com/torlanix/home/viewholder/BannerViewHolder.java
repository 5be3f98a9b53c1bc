/*
 * Shows the title of a layout-template component, finding the title view once at construction and
 * setting its text on each bind.
 */
package com.torlanix.home.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.home.OnThemeItemClickListener;
import com.torlanix.home.SectionAdapter;
import com.torlanix.shopapp.theme.component.ThemeComponent;
import com.torlanix.shopapp.theme.component.LayoutThemeItem;

/**
 * An entry of the carousel (1001): its picture and title.
 */
public class BannerViewHolder extends SectionAdapter.ItemViewHolder {

    private final TextView titleView;

    public BannerViewHolder(View itemView, OnThemeItemClickListener listener) {
        super(itemView, listener);
        titleView = itemView.findViewById(R.id.home_banner_title);
    }

    @Override
    protected void onBind(ThemeComponent component, int position) {
        // The component must be a LayoutThemeItem, or the cast throws ClassCastException.
        titleView.setText(((LayoutThemeItem) component).templateData.getTitle());
    }
}
