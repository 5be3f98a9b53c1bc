/*
 * Binds a product cell: its title, its price with the app's currency symbol, and a tap that opens
 * the product's sale page. A null product, the padding item, keeps its place in the grid but is
 * hidden and can't be tapped.
 */
package com.torlanix.cms.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.base.config.AppConfig;
import com.torlanix.cms.item.CmsItem;
import com.torlanix.cms.item.CmsProductItem;
import com.torlanix.data.model.cms.model.data.CmsProduct;
import com.torlanix.link.ActivityNavigator;

/**
 * A product: its title and price; a tap opens its product page. The padding item of a module
 * shows an empty cell.
 */
public class CmsProductViewHolder extends CmsViewHolder {

    private final TextView titleView;
    private final TextView priceView;

    public CmsProductViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.cms_product_title);
        priceView = itemView.findViewById(R.id.cms_product_price);
    }

    @Override
    public void bind(CmsItem item) {
        final CmsProduct product = ((CmsProductItem) item).product;
        if (product == null) {
            // INVISIBLE rather than GONE, so the empty cell still fills its column.
            itemView.setVisibility(View.INVISIBLE);
            // Cleared because a recycled holder may still hold an earlier product's listener.
            itemView.setOnClickListener(null);
            return;
        }
        // Restored because a recycled holder may last have shown a padding cell.
        itemView.setVisibility(View.VISIBLE);
        titleView.setText(product.getTitle());
        // A missing price shows as empty text. Otherwise 120.00 becomes 1.2E+2 after
        // stripTrailingZeros, and toPlainString prints it as 120.
        priceView.setText(product.getPrice() == null ? ""
                : AppConfig.getCurrencySymbol() + product.getPrice().stripTrailingZeros().toPlainString());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openSalePage(v.getContext(), product.getSalePageId());
            }
        });
    }
}
