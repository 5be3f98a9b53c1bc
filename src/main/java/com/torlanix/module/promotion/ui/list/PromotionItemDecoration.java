/*
 * Gives every promotion row the same top gap and adds that gap under the last row, so the list
 * ends with the spacing it starts with.
 */
package com.torlanix.module.promotion.ui.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the promotion rows: the space above every row and below the last one.
 */
final class PromotionItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    PromotionItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.top = space;
        // With 5 rows, only position 4 matches 5 - 1 and gets the bottom gap.
        if (parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = space;
        }
    }
}
