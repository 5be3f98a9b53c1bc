/*
 * Picks a section header's title from the section's type string. The two known types get their own
 * title and a visible "more" view. Any other type, null included, gets the recommend title, and
 * "more" is removed from the layout.
 */
package com.torlanix.home.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.home.OnThemeItemClickListener;
import com.torlanix.home.SectionAdapter;
import com.torlanix.shopapp.theme.component.ThemeComponent;

/**
 * The header of a home section (1012): the section's title, and "more" where the section has a page of its own (the ranking and the blog).
 */
public class SectionHeaderViewHolder extends SectionAdapter.ItemViewHolder {

    private final TextView titleView;
    private final View moreView;

    public SectionHeaderViewHolder(View itemView, OnThemeItemClickListener listener) {
        super(itemView, listener);
        titleView = itemView.findViewById(R.id.section_header_title);
        moreView = itemView.findViewById(R.id.section_header_more);
    }

    @Override
    protected void onBind(ThemeComponent component, int position) {
        String type = component.getSectionInfo().getType();
        if ("HotSaleRank".equals(type)) {
            titleView.setText(R.string.home_section_hot_sale_rank);
            // Each branch sets the visibility explicitly, because the same views can be bound
            // again to a section of another type and would otherwise keep the last state.
            moreView.setVisibility(View.VISIBLE);
        } else if ("SpBlog".equals(type)) {
            titleView.setText(R.string.home_section_blog);
            moreView.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(R.string.home_section_recommend);
            moreView.setVisibility(View.GONE);
        }
    }
}
