package com.torlanix.sale.link;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.base.config.AppConfig;
import com.torlanix.data.ApiStrings;
import com.torlanix.data.model.shoppingcart.v4.ShopShipping;
import com.torlanix.data.model.shoppingcart.v4.ShopShippingDetail;
import com.torlanix.deliveryinfo.holder.SalePageDataHolder;
import com.torlanix.link.ActivityNavigator;

import java.math.BigDecimal;

/**
 * Builds the rows of a sale page's payment and delivery block into a container: section titles,
 * payment rows, shipping rows with the shop's shipping terms. A shipping row opens the sale page's
 * delivery-info page.
 */
public final class DeliveryInfoBuilder implements PaymentInstallmentItemView.ClickedListener {
    public final LinearLayout container;
    public final Context context;
    public final SalePageDataHolder salePageDataHolder;
    public final LayoutInflater inflater;

    public DeliveryInfoBuilder(LinearLayout container, Context context, SalePageDataHolder salePageDataHolder) {
        this.container = container;
        this.context = context;
        this.salePageDataHolder = salePageDataHolder;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The terms of that shipping profile type in the shop's shipping, or null (also for a null
     * shipping).
     */
    public static ShopShippingDetail getShippingDetail(ShopShipping shopShipping, String shippingProfileType) {
        if (shopShipping == null || shopShipping.Data == null) {
            return null;
        }
        for (ShopShippingDetail detail : shopShipping.Data) {
            if (shippingProfileType.equals(detail.ShippingProfileTypeDef)) {
                return detail;
            }
        }
        return null;
    }

    public void clear() {
        container.removeAllViews();
    }

    public void addTitle(int titleRes) {
        TextView title = (TextView) inflater.inflate(R.layout.delivery_info_title, container, false);
        title.setText(titleRes);
        container.addView(title);
    }

    public void addItem(int iconRes, String text) {
        View item = inflater.inflate(R.layout.delivery_info_item, container, false);
        ((ImageView) item.findViewById(R.id.delivery_info_item_icon)).setImageResource(iconRes);
        ((TextView) item.findViewById(R.id.delivery_info_item_text)).setText(text);
        container.addView(item);
    }

    /**
     * A shipping row: icon, name and, when the shop's terms are known, the fee and the amount
     * above which it ships free.
     */
    public void addShippingItem(String name, int iconRes, ShopShippingDetail detail) {
        View item = inflater.inflate(R.layout.delivery_info_shipping_item, container, false);
        ((ImageView) item.findViewById(R.id.delivery_info_shipping_item_icon)).setImageResource(iconRes);
        ((TextView) item.findViewById(R.id.delivery_info_shipping_item_name)).setText(name);
        TextView detailText = item.findViewById(R.id.delivery_info_shipping_item_detail);
        if (detail != null && detail.Fee != null) {
            String text = context.getString(R.string.delivery_shipping_fee, detail.Fee.toPlainString());
            if (detail.FreeShippingOverPrice != null && detail.FreeShippingOverPrice.compareTo(BigDecimal.ZERO) > 0) {
                text += context.getString(R.string.delivery_shipping_free_over, detail.FreeShippingOverPrice.toPlainString());
            }
            detailText.setText(text);
            detailText.setVisibility(View.VISIBLE);
        }
        item.setOnClickListener(new DeliveryInfoClickListener(this, salePageDataHolder.salePageWrapper.getSalePageId()));
        container.addView(item);
    }

    /**
     * Opens the shop's page about that oversea shipping type.
     */
    public void showOverseaShippingInfo(int shippingTypeId) {
        ActivityNavigator.openWebUrl(context, ApiStrings.buildOverseaShippingUrl(AppConfig.getInstance().getShopId(), shippingTypeId));
    }

    /**
     * Shows or hides the row's bank list; the arrow points up while it is shown.
     */
    @Override
    public void onInstallmentClicked(PaymentInstallmentItemView view) {
        boolean expand = view.bankListText.getVisibility() != View.VISIBLE;
        view.bankListText.setVisibility(expand ? View.VISIBLE : View.GONE);
        view.arrowView.setRotation(expand ? 180f : 0f);
    }
}
