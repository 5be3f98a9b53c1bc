/*
 * Binds one sale page row: it makes the row horizontal for layout type 2, prints the price without
 * trailing zeros and attaches the wish-list toggle. A toggle first reports the new state to the
 * caller's listener. It then sends two analytics events and calls the add or remove trace API for
 * the app's shop, with an empty onNext for the reply.
 */
package com.torlanix.category.newcategory;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.math.BigDecimal;

/**
 * A sale page row of a list: title, price and the wish-list toggle, which adds or removes the page
 * on the member's wish list. Layout type 2 (list) lays the row out horizontally.
 */
class SalePageViewHolder extends RecyclerView.ViewHolder {

    interface OnFavoriteChangeListener {
        void onFavoriteChanged(boolean isFav);
    }

    private final TextView title;
    private final TextView price;
    private final CheckBox fav;

    SalePageViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.salepage_item_title);
        price = itemView.findViewById(R.id.salepage_item_price);
        fav = itemView.findViewById(R.id.salepage_item_fav);
    }

    void bind(int layoutType, int salePageId, String titleText, BigDecimal priceValue, boolean isFav,
            final String gaCategory, final String screenName, final OnFavoriteChangeListener favoriteListener) {
        ((LinearLayout) itemView).setOrientation(layoutType == 2 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        title.setText(titleText);
        // 1200.00 shows as NT$1200 and 99.50 as NT$99.5; toPlainString turns the 1E+3 that
        // stripTrailingZeros makes of 1000 back into 1000.
        price.setText(priceValue == null ? "" : "NT$" + priceValue.stripTrailingZeros().toPlainString());
        // The old listener is removed before setChecked, so restoring a recycled row's state does
        // not fire the previous page's toggle.
        fav.setOnCheckedChangeListener(null);
        fav.setChecked(isFav);
        fav.setOnCheckedChangeListener((button, checked) -> {
            // The state goes back to the data item before any request, so a rebind shows it
            // whatever the request returns.
            favoriteListener.onFavoriteChanged(checked);
            AnalyticsTracker.sendEvent(gaCategory,
                    button.getContext().getString(checked ? R.string.ga_data_action_favorite_add
                            : R.string.ga_data_action_favorite_remove),
                    String.valueOf(salePageId));
            AnalyticsTracker.trackWishList(screenName, checked, String.valueOf(salePageId), titleText);
            int shopId = AppConfig.getInstance().getShopId();
            (checked ? TorlaNixApiClient.addTraceSalePage(salePageId, shopId)
                    : TorlaNixApiClient.removeTraceSalePage(salePageId, shopId))
                    .subscribeWith(new ApiSubscriber<ReturnCode>() {
                        @Override
                        public void onNext(ReturnCode returnCode) {
                        }
                    });
        });
    }
}
