/*
 * Gives every item of the CMS list its spacing the first time RecyclerView asks for that item's
 * adapter position, then reuses the Rect stored under that position on later layout passes. Each
 * item gets an 8 dp gap below it, converted to pixels with the screen density. Items in a grid
 * that span a single column also get half of that gap on the side facing the other column.
 */
package com.torlanix.cms.views;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Spaces the CMS page's items: a gap below each item and between the two columns of products.
 * The offsets are kept by position in the cache, which must be cleared when the items change.
 */
public class CmsItemDecoration extends RecyclerView.ItemDecoration {

    public static final class Cache {
        public final Map<Integer, Rect> items = new HashMap<>();
    }

    public final Cache cache = new Cache();

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position gets no offsets set here and nothing is stored in the
        // cache.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Rect offsets = cache.items.get(position);
        if (offsets == null) {
            // The cast drops the fraction: at density 2.0 the gap is 16 px and each half is 8 px;
            // at 2.625 it is 21 px and each half is 10 px.
            int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    parent.getResources().getDisplayMetrics());
            offsets = new Rect(0, 0, 0, gap);
            if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                // Items spanning more than one column keep only the bottom gap.
                if (params.getSpanSize() == 1) {
                    // Span index 0 gets its half-gap on the right; any other index gets it on the
                    // left.
                    if (params.getSpanIndex() == 0) {
                        offsets.right = gap / 2;
                    } else {
                        offsets.left = gap / 2;
                    }
                }
            }
            cache.items.put(position, offsets);
        }
        // Rect.set copies the values, so the cached Rect itself is never handed to RecyclerView.
        outRect.set(offsets);
    }
}
