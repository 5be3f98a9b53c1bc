/*
 * Shows an info-module entry's title in the cell's title view. That view is found once in the
 * constructor, and its text is replaced on every bind.
 */
package com.torlanix.home.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;
import com.torlanix.home.OnThemeItemClickListener;
import com.torlanix.home.SectionAdapter;
import com.torlanix.shopapp.theme.component.ThemeComponent;

/**
 * An info-module item of the home (1009): its picture and title.
 */
public class RecommendImageViewHolder extends SectionAdapter.ItemViewHolder {

    private final TextView titleView;

    public RecommendImageViewHolder(View itemView, OnThemeItemClickListener listener) {
        super(itemView, listener);
        titleView = itemView.findViewById(R.id.infomodule_recommendation_title);
    }

    @Override
    protected void onBind(ThemeComponent component, int position) {
        // The component's data must be an InfoModuleItemOfficial, or the cast fails.
        titleView.setText(((InfoModuleItemOfficial) component.getDataWrapper().getData()).Title);
    }
}
