/*
 * Builds its views in onCreate, shows the sale page's own price, then asks the server for the SKU
 * list, whose answer either fills the radio group or closes the dialog. Checking a radio button
 * runs select, which puts in that SKU's price, enables confirm and clamps the quantity again
 * through setQty. The minus and plus buttons also go through setQty, so the quantity field only
 * shows clamped values. Confirm passes the current selectedSku and qty to the listener and does
 * not close the dialog itself.
 */
package com.torlanix.product.sku;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.torlanix.R;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiCaller;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.salepage.SalePageSku;
import com.torlanix.data.model.salepage.SalePageSkuList;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.product.ProductPageView;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.List;

/**
 * Chooses a SKU of a sale page and how many: the SKUs come from the server (a sold-out one can't
 * be chosen); the confirm button hands the choice to the listener. When the server no longer
 * gives the sale page, the dialog closes and a product page says the page is not available.
 */
public final class SkuDialog extends AppCompatDialog {

    /**
     * Called on each confirm tap while the dialog stays open, so the listener decides when to
     * dismiss it.
     */
    public interface OnSkuConfirmListener {
        void onSkuConfirmed(SkuDialog dialog, SalePageSku sku, int qty);
    }

    private final Activity activity;
    private final SalePageWrapper wrapper;
    private final int confirmTextRes;
    private final OnSkuConfirmListener listener;
    private final ApiCaller apiCaller = new ApiCaller();
    /**
     * Null until the server's list arrives; setQty reads this to leave the quantity uncapped
     * before then.
     */
    private List<SalePageSku> skus;
    /**
     * Starts as the caller's choice, which may be null, and is replaced by the SKU of each radio
     * button that gets checked.
     */
    private SalePageSku selectedSku;
    private int qty = 1;
    private RadioGroup skuGroup;
    private TextView qtyText;
    private TextView priceText;
    private Button confirmButton;

    public SkuDialog(Activity activity, SalePageWrapper wrapper, SalePageSku selectedSku, int confirmTextRes,
            OnSkuConfirmListener listener) {
        super(activity);
        this.activity = activity;
        this.wrapper = wrapper;
        this.selectedSku = selectedSku;
        this.confirmTextRes = confirmTextRes;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sku);
        ((TextView) findViewById(R.id.dialog_sku_title)).setText(wrapper.getTitle());
        priceText = findViewById(R.id.dialog_sku_price);
        skuGroup = findViewById(R.id.dialog_sku_group);
        qtyText = findViewById(R.id.dialog_sku_qty);
        confirmButton = findViewById(R.id.dialog_sku_confirm);
        // Confirm stays disabled until select runs, even when a SKU was passed in: that SKU is
        // checked, and so selected, only once the list shows it in stock.
        confirmButton.setText(confirmTextRes);
        confirmButton.setEnabled(false);
        findViewById(R.id.dialog_sku_minus).setOnClickListener(v -> setQty(qty - 1));
        findViewById(R.id.dialog_sku_plus).setOnClickListener(v -> setQty(qty + 1));
        confirmButton.setOnClickListener(v -> listener.onSkuConfirmed(this, selectedSku, qty));
        // Each radio button carries its SalePageSku as its tag, so the checked id leads back to
        // the SKU.
        skuGroup.setOnCheckedChangeListener((group, checkedId) -> {
            View checked = group.findViewById(checkedId);
            if (checked != null) {
                select((SalePageSku) checked.getTag());
            }
        });
        priceText.setText(activity.getString(R.string.price_format, wrapper.getPrice().toPlainString()));
        // With no list yet the cap is Integer.MAX_VALUE, so this shows 1.
        setQty(1);
        apiCaller.add(TorlaNixApiClient.getSalePageSkuList(AppConfig.getInstance().getShopId(), wrapper.getSalePageId())
                .subscribeWith(new ApiSubscriber<SalePageSkuList>() {
                    @Override
                    public void onNext(SalePageSkuList skuList) {
                        // Success needs both the API0001 code and non-null Data; if either is
                        // missing, the dialog takes the unavailable path.
                        if (ApiReturnCode.API0001.name().equals(skuList.ReturnCode) && skuList.Data != null) {
                            showSkus(skuList.Data);
                        } else {
                            dismiss();
                            if (activity instanceof ProductPageView) {
                                ((ProductPageView) activity).showSalePageUnavailable();
                            }
                        }
                    }
                }));
    }

    private void showSkus(List<SalePageSku> skus) {
        this.skus = skus;
        // Clears earlier rows so that a second answer does not add the buttons twice.
        skuGroup.removeAllViews();
        for (SalePageSku sku : skus) {
            RadioButton button = new RadioButton(getContext());
            // RadioGroup tells its buttons apart by view id, and the checked id is looked up again
            // with findViewById, so each button needs its own id.
            button.setId(View.generateViewId());
            button.setTag(sku);
            button.setText(sku.SellingQty > 0 ? sku.PropertyNameSet
                    : activity.getString(R.string.sku_sold_out_format, sku.PropertyNameSet));
            button.setEnabled(sku.SellingQty > 0);
            skuGroup.addView(button);
            // Matched by SaleProductSKUId rather than by object, since the list holds new objects.
            // Checking the button fires the group's listener and so runs select. A sold-out match
            // is left unchecked.
            if (selectedSku != null && selectedSku.SaleProductSKUId == sku.SaleProductSKUId && sku.SellingQty > 0) {
                button.setChecked(true);
            }
        }
    }

    private void select(SalePageSku sku) {
        selectedSku = sku;
        priceText.setText(activity.getString(R.string.price_format, sku.Price.toPlainString()));
        confirmButton.setEnabled(true);
        // Clamps the current quantity to the new SKU's stock: 5 with SellingQty 3 becomes 3.
        setQty(qty);
    }

    /**
     * The quantity stays between 1 and what the chosen SKU still has.
     */
    private void setQty(int newQty) {
        int max = selectedSku != null && skus != null ? selectedSku.SellingQty : Integer.MAX_VALUE;
        // With SellingQty 3, 5 becomes 3 and 0 becomes 1; the floor of 1 wins even when max is
        // below 1.
        qty = Math.max(1, Math.min(newQty, max));
        qtyText.setText(String.valueOf(qty));
    }

    @Override
    protected void onStop() {
        // Clears apiCaller, which holds the subscription of the SKU request added in onCreate.
        apiCaller.clear();
        super.onStop();
    }
}
