package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps of the two-column sale pages (pixels): horizontalSpacing at the sides and between the
 * columns, verticalSpacing between the rows, bottomSpacing under the last row.
 */
public final class ReachQtySpacingDecoration extends RecyclerView.ItemDecoration {

    public int horizontalSpacing;
    public int verticalSpacing;
    public int bottomSpacing;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0 || !(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
            return;
        }
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (params.getSpanSize() != 1) {
            return;
        }
        // The left column has the full gap on its left, the right column on its right; they
        // share the one between them.
        boolean left = params.getSpanIndex() == 0;
        outRect.left = left ? horizontalSpacing : horizontalSpacing / 2;
        outRect.right = left ? horizontalSpacing / 2 : horizontalSpacing;
        outRect.top = verticalSpacing;
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (position >= count - 2) {
            outRect.bottom = bottomSpacing;
        }
    }
}
