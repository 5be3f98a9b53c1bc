/*
 * Fills the two text views from the component's ranking data on each bind, looking the views up
 * once at construction; the action listener may be null, and then nothing is reported.
 */
package com.torlanix.home.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.analytics.HomeActionListener;
import com.torlanix.data.model.ranking.SaleRankingData;
import com.torlanix.home.OnThemeItemClickListener;
import com.torlanix.home.SectionAdapter;
import com.torlanix.shopapp.theme.component.ThemeComponent;
import com.torlanix.shopapp.theme.component.SaleRankingComponent;

/**
 * A product of the weekly ranking (1010): its rank and title; its showing is reported to the action listener.
 */
public class HotSaleRankingViewHolder extends SectionAdapter.ItemViewHolder {

    private final HomeActionListener actionListener;
    private final TextView rankView;
    private final TextView titleView;

    public HotSaleRankingViewHolder(View itemView, OnThemeItemClickListener listener, HomeActionListener actionListener) {
        super(itemView, listener);
        this.actionListener = actionListener;
        rankView = itemView.findViewById(R.id.hot_sale_ranking_rank);
        titleView = itemView.findViewById(R.id.hot_sale_ranking_title);
    }

    @Override
    protected void onBind(ThemeComponent component, int position) {
        // The component must be a SaleRankingComponent whose data is SaleRankingData, or a cast
        // throws ClassCastException.
        SaleRankingData data = (SaleRankingData) component.getDataWrapper().getData();
        // index counts from 0, so index 0 shows rank "1" and index 4 shows "5"; the listener gets
        // the 0-based index.
        int index = ((SaleRankingComponent) component).index;
        rankView.setText(String.valueOf(index + 1));
        titleView.setText(data.HotSaleRanking_SalePageTitle);
        // Reported on every bind, so an item scrolled away and back is reported again.
        if (actionListener != null) {
            // The page id is passed as text through String.valueOf.
            actionListener.onSalePageShown(String.valueOf(data.HotSaleRanking_SalePageId),
                    data.HotSaleRanking_SalePageTitle, index);
        }
    }
}
