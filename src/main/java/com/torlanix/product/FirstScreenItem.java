package com.torlanix.product;

import android.view.View;

/**
 * One row of the product page's first screen: its layout and how it fills the row's view. Rows
 * of the same layout share view holders.
 */
public abstract class FirstScreenItem {

    public abstract int getLayoutRes();

    public abstract void bind(View view);
}
