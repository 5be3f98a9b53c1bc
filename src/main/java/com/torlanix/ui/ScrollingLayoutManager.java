package com.torlanix.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Lays a list out in one row that scrolls sideways.
 */
public class ScrollingLayoutManager extends LinearLayoutManager {

    public ScrollingLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }
}
