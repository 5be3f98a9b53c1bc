/*
 * Fills a GridLayout with one text cell per banner picture. The column count comes from whichever
 * of the four banner item classes is bound. Every bind rebuilds the grid from scratch, so a
 * recycled holder keeps no cells from its earlier banner, and the cells share each row's width
 * equally.
 */
package com.torlanix.cms.viewholder;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.cms.item.CmsBannerAItem;
import com.torlanix.cms.item.CmsBannerBItem;
import com.torlanix.cms.item.CmsBannerCItem;
import com.torlanix.cms.item.CmsBannerDItem;
import com.torlanix.cms.item.CmsItem;
import com.torlanix.data.model.cms.model.data.CmsBanner;
import com.torlanix.data.model.cms.model.data.CmsBannerPicture;

/**
 * A banner: its pictures (shown by their titles) in rows of the banner style's column count.
 */
public class CmsBannerViewHolder extends CmsViewHolder {

    private final GridLayout grid;

    public CmsBannerViewHolder(View itemView) {
        super(itemView);
        grid = itemView.findViewById(R.id.cms_banner_grid);
    }

    @Override
    public void bind(CmsItem item) {
        CmsBanner banner;
        int columns;
        if (item instanceof CmsBannerAItem) {
            banner = ((CmsBannerAItem) item).banner;
            columns = ((CmsBannerAItem) item).getColumnCount();
        } else if (item instanceof CmsBannerBItem) {
            banner = ((CmsBannerBItem) item).banner;
            columns = ((CmsBannerBItem) item).getColumnCount();
        } else if (item instanceof CmsBannerCItem) {
            banner = ((CmsBannerCItem) item).banner;
            columns = ((CmsBannerCItem) item).getColumnCount();
        } else {
            banner = ((CmsBannerDItem) item).banner;
            columns = ((CmsBannerDItem) item).getColumnCount();
        }
        // Old cells go before the column count changes; a banner without pictures leaves the grid
        // empty.
        grid.removeAllViews();
        grid.setColumnCount(columns);
        if (banner.getPictures() == null) {
            return;
        }
        for (CmsBannerPicture picture : banner.getPictures()) {
            // Inflated without a parent, so the layout's root must be a TextView for the cast to
            // hold.
            TextView pictureView = (TextView) View.inflate(itemView.getContext(), R.layout.cms_banner_picture, null);
            pictureView.setText(picture.getTitle());
            // An UNDEFINED row and column let the grid place cells in order, wrapping at the
            // column count. For example, five pictures in two columns fill three rows, with one
            // cell in the last row.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            // Width 0 with column weight 1 gives each column an equal share of the row instead of
            // its text's width.
            params.width = 0;
            grid.addView(pictureView, params);
        }
    }
}
