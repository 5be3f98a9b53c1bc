/*
 * Shows a layout-template entry's title in the theme product cell's text view, which is looked up
 * once at construction. Only the text is set on bind.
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
 * A theme product of the home (1006): its picture and title.
 */
public class SpThemePdViewHolder extends SectionAdapter.ItemViewHolder {

    private final TextView titleView;

    public SpThemePdViewHolder(View itemView, OnThemeItemClickListener listener) {
        super(itemView, listener);
        titleView = itemView.findViewById(R.id.home_theme_pd_title);
    }

    @Override
    protected void onBind(ThemeComponent component, int position) {
        // The data must be a LayoutTemplateData, and each bind replaces whatever title the view
        // held before.
        titleView.setText(((LayoutTemplateData) component.getDataWrapper().getData()).getTitle());
    }
}
