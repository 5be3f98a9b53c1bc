/*
 * Gives each card xsmall_space on its left, right and bottom and none on top, so stacked cards sit
 * one space apart.
 */
package com.torlanix.trace;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;

/**
 * Space between the wish list's cards.
 */
class TraceItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int space = view.getResources().getDimensionPixelSize(R.dimen.xsmall_space);
        outRect.set(space, 0, space, space);
    }
}
