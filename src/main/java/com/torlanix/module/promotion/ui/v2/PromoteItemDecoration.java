package com.torlanix.module.promotion.ui.v2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.utils.display.DensityUtils;

/**
 * Spaces the two-column grid of sale pages that follows the full-width header rows; the header
 * rows get no space.
 */
public class PromoteItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The number of full-width rows before the grid.
     */
    public int headerItemCount;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < headerItemCount || position == RecyclerView.NO_POSITION) {
            return;
        }
        int space = DensityUtils.dpToPx(6f, view.getResources().getDisplayMetrics());
        boolean left = (position - headerItemCount) % 2 == 0;
        outRect.left = left ? space : space / 2;
        outRect.right = left ? space / 2 : space;
        outRect.top = space;
    }
}
