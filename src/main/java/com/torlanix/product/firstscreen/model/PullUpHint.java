package com.torlanix.product.firstscreen.model;

import android.view.View;

import com.torlanix.R;
import com.torlanix.product.FirstScreenItem;
import com.torlanix.product.PanelSlideListener;

/**
 * The last row of the first screen: the hint to pull up for the second screen, shown while
 * isVisible. A tap moves on to the second screen.
 */
public final class PullUpHint extends FirstScreenItem {
    public boolean isVisible;

    public PullUpHint(boolean isVisible) {
        this.isVisible = isVisible;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.viewholder_product_please_pull_up;
    }

    @Override
    public void bind(View view) {
        View text = view.findViewById(R.id.viewholder_product_please_pull_up_textview);
        text.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        text.setOnClickListener(v -> {
            if (isVisible && v.getContext() instanceof PanelSlideListener) {
                ((PanelSlideListener) v.getContext()).slideDownPanel();
            }
        });
    }
}
