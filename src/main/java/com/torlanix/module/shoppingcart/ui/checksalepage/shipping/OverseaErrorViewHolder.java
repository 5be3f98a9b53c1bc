package com.torlanix.module.shoppingcart.ui.checksalepage.shipping;

import android.view.View;
import android.widget.TextView;

import com.torlanix.module.shoppingcart.R;

/**
 * The top error of a cart with overseas sale pages the member may not order.
 */
public final class OverseaErrorViewHolder {

    public OverseaErrorViewHolder(View view) {
        TextView text = view.findViewById(R.id.shoppingcart_oversea_error_text);
        text.setText(R.string.shoppingcart_oversea_error);
    }
}
