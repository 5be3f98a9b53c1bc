/*
 * Fills a product cell from the component's SalePageShort: its title, and its price after the
 * shop's currency symbol. Every bind also reports the product's id, title and list index to the
 * optional action listener, so a cell bound again is reported again. The two text views are looked
 * up once in the constructor and reused for each bind.
 */
package com.torlanix.home.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.analytics.HomeActionListener;
import com.torlanix.base.config.AppConfig;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.home.OnThemeItemClickListener;
import com.torlanix.home.SectionAdapter;
import com.torlanix.shopapp.theme.component.ThemeComponent;
import com.torlanix.shopapp.theme.component.RecommendSaleComponent;

/**
 * A recommended product (1011): its title and price; its showing is reported to the action listener.
 */
public class RecommendCategoryViewHolder extends SectionAdapter.ItemViewHolder {

    private final HomeActionListener actionListener;
    private final TextView titleView;
    private final TextView priceView;

    public RecommendCategoryViewHolder(View itemView, OnThemeItemClickListener listener, HomeActionListener actionListener) {
        super(itemView, listener);
        this.actionListener = actionListener;
        titleView = itemView.findViewById(R.id.recommend_salepage_title);
        priceView = itemView.findViewById(R.id.recommend_salepage_price);
    }

    @Override
    protected void onBind(ThemeComponent component, int position) {
        SalePageShort salePage = (SalePageShort) component.getDataWrapper().getData();
        titleView.setText(salePage.Title);
        // A null price shows empty text. Otherwise trailing zeros are cut and no exponent is used,
        // so 120.00 shows as 120 and 12.50 as 12.5.
        priceView.setText(salePage.Price == null ? ""
                : AppConfig.getCurrencySymbol() + salePage.Price.stripTrailingZeros().toPlainString());
        if (actionListener != null) {
            // The index comes from a cast, so a component bound here must be a
            // RecommendSaleComponent.
            actionListener.onSalePageShown(String.valueOf(salePage.SalePageId), salePage.Title,
                    ((RecommendSaleComponent) component).index);
        }
    }
}
