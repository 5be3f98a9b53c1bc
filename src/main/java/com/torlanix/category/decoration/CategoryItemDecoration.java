package com.torlanix.category.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a sale page list. Layout mode 1 is the two-column grid; 0 and 2 have one item a row.
 * A header row (position 0 when hasHeader) spans the list without spacing. The first row is put
 * topOffset pixels down, below a tab bar drawn over the list.
 */
public class CategoryItemDecoration extends RecyclerView.ItemDecoration {

    public boolean hasHeader;
    public int layoutMode;
    public int topOffset;
    private int spacingResId;

    /**
     * The space between items, as a dimension resource.
     */
    public void setSpacing(int dimenResId) {
        this.spacingResId = dimenResId;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int firstItem = hasHeader ? 1 : 0;
        if (position < firstItem) {
            outRect.set(0, topOffset, 0, 0);
            return;
        }
        int space = spacingResId == 0 ? 0 : view.getResources().getDimensionPixelSize(spacingResId);
        int index = position - firstItem;
        int columns = layoutMode == 1 ? 2 : 1;
        outRect.left = index % columns == 0 ? space : space / 2;
        outRect.right = index % columns == columns - 1 ? space : space / 2;
        outRect.bottom = space;
        outRect.top = index < columns ? space + (hasHeader ? 0 : topOffset) : 0;
    }
}
