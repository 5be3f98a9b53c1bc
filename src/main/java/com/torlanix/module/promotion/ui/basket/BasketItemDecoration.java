/*
 * Adds a fixed gap to the right of each basket item and sets no other edge.
 */
package com.torlanix.module.promotion.ui.basket;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.utils.display.DensityUtils;

/**
 * Spaces the basket's items in their row.
 */
public class BasketItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 8dp converted to pixels for the screen, for example 16 px at density 2.0, applied to
        // every item including the last.
        outRect.right = DensityUtils.dpToPx(8f, view.getResources().getDisplayMetrics());
    }
}
