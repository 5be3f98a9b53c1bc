/*
 * Shows a layout-template entry's title in the theme ad cell's text view, which is found once at
 * construction. This holder sets no picture.
 */
package com.torlanix.home.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.home.OnThemeItemClickListener;
import com.torlanix.home.SectionAdapter;
import com.torlanix.shopapp.theme.component.ThemeComponent;

/**
 * A theme ad of the home (1005): its picture and title.
 */
public class SpThemeAdViewHolder extends SectionAdapter.ItemViewHolder {

    private final TextView titleView;

    public SpThemeAdViewHolder(View itemView, OnThemeItemClickListener listener) {
        super(itemView, listener);
        titleView = itemView.findViewById(R.id.home_theme_ad_title);
    }

    @Override
    protected void onBind(ThemeComponent component, int position) {
        // The data must be a LayoutTemplateData, and each bind overwrites the text left by the
        // previous one.
        titleView.setText(((LayoutTemplateData) component.getDataWrapper().getData()).getTitle());
    }
}
