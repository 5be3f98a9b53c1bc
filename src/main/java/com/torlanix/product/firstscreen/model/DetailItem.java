package com.torlanix.product.firstscreen.model;

import android.view.View;

import com.torlanix.R;
import com.torlanix.product.FirstScreenItem;
import com.torlanix.product.ProductPageView;

/**
 * The row that opens the sale page's HTML description on its own screen, for a page that has no
 * second screen.
 */
public final class DetailItem extends FirstScreenItem {
    private final String htmlContent;

    public DetailItem(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.viewholder_product_detail;
    }

    @Override
    public void bind(View view) {
        view.setOnClickListener(v -> {
            if (v.getContext() instanceof ProductPageView) {
                ((ProductPageView) v.getContext()).showWebContent(htmlContent);
            }
        });
    }
}
