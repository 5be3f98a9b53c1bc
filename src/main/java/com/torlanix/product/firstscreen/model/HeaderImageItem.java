/*
 * Binds the first screen's header row, loading the given picture URL into its image view through
 * ImageLoader.
 */
package com.torlanix.product.firstscreen.model;

import android.view.View;
import android.widget.ImageView;

import com.torlanix.R;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.product.FirstScreenItem;

/**
 * The sale page's first picture at the top of the first screen.
 */
public final class HeaderImageItem extends FirstScreenItem {
    private final String url;

    public HeaderImageItem(String url) {
        this.url = url;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.viewholder_product_header_image;
    }

    @Override
    public void bind(View view) {
        ImageView image = view.findViewById(R.id.viewholder_product_header_image);
        // A null URL, passed when the sale page has no pictures, skips loading and leaves the
        // image view as it is.
        if (url != null) {
            ImageLoader.getInstance(view.getContext()).load(url, image);
        }
    }
}
