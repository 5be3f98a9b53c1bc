package com.torlanix.coupon.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.utils.display.DensityUtils;

/**
 * Spaces the coupon rows; the last of itemCount rows keeps room below it for the e-coupon button.
 */
final class CouponItemDecoration extends RecyclerView.ItemDecoration {
    int itemCount;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = DensityUtils.dpToPx(8f, view.getResources().getDisplayMetrics());
        outRect.top = space;
        if (parent.getChildAdapterPosition(view) == itemCount - 1) {
            outRect.bottom = DensityUtils.dpToPx(64f, view.getResources().getDisplayMetrics());
        }
    }
}
