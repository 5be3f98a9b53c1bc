package com.torlanix.sale.link;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;

/**
 * One installment plan in the payment block: icon, plan name, its bank (or bank count with an
 * arrow) and the full bank list below, shown while the row is expanded. A tap is handed to the
 * clicked listener.
 */
public final class PaymentInstallmentItemView extends LinearLayout implements View.OnClickListener {

    /**
     * Told when an installment row is tapped.
     */
    public interface ClickedListener {
        void onInstallmentClicked(PaymentInstallmentItemView view);
    }

    public final ImageView iconView;
    public final TextView titleText;
    public final TextView bankText;
    public final ImageView arrowView;
    public final TextView bankListText;
    private ClickedListener clickedListener;

    public PaymentInstallmentItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.payment_installment_item, this, true);
        iconView = findViewById(R.id.payment_installment_item_icon);
        titleText = findViewById(R.id.payment_installment_item_title);
        bankText = findViewById(R.id.payment_installment_item_bank);
        arrowView = findViewById(R.id.payment_installment_item_arrow);
        bankListText = findViewById(R.id.payment_installment_item_bank_list);
    }

    public void setClickedListener(ClickedListener clickedListener) {
        this.clickedListener = clickedListener;
    }

    @Override
    public void onClick(View v) {
        if (clickedListener != null) {
            clickedListener.onInstallmentClicked(this);
        }
    }
}
