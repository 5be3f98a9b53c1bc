/*
 * Binds a list the owner assigns to two row types. The adapter never notifies itself, so the owner
 * must call the notify methods after replacing items. Transaction rows resolve their DetailType to
 * a TransactionDetail at bind time and reset their click state when none matches, because a
 * recycled holder can still carry an earlier row's listener.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.base.utils.date.DateFormatter;
import com.torlanix.data.model.memberzone.TransactionInfo;
import com.torlanix.link.EnumUtils;

import java.util.List;

/**
 * The transactions tab: a row per transaction (description, date, points) and, after the last
 * one, the end marker (LoyaltyPointView.placeholderTransaction). A row whose transaction names a
 * detail page tells the listener.
 */
final class TransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType; onCreateViewHolder picks the layout by them.
     */
    private static final int TYPE_TRANSACTION = 0;
    private static final int TYPE_END = 1;

    List<TransactionInfo> items;
    OnItemClickListener listener;

    interface OnItemClickListener {
        void onClick(TransactionDetail transactionDetail);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An identity check against the one shared placeholder, so another TransactionInfo with
        // the same contents still binds as a normal row; items cannot be null here because a null
        // list reports zero rows.
        return items.get(position) == LoyaltyPointView.placeholderTransaction ? TYPE_END : TYPE_TRANSACTION;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_END) {
            // The end marker binds no data, so an anonymous holder is enough and onBindViewHolder
            // skips it.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.member_loyalty_point_end_item, parent, false)) {
            };
        }
        return new TransactionViewHolder(inflater.inflate(R.layout.member_loyalty_point_transaction_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TransactionViewHolder) {
            ((TransactionViewHolder) holder).bind(items.get(position));
        }
    }

    private final class TransactionViewHolder extends RecyclerView.ViewHolder {

        private final TextView descriptionText;
        private final TextView dateText;
        private final TextView pointText;

        TransactionViewHolder(View itemView) {
            super(itemView);
            descriptionText = itemView.findViewById(R.id.loyalty_point_transaction_description);
            dateText = itemView.findViewById(R.id.loyalty_point_transaction_date);
            pointText = itemView.findViewById(R.id.loyalty_point_transaction_point);
        }

        void bind(TransactionInfo transaction) {
            descriptionText.setText(transaction.getDescription());
            // A missing transaction date shows as empty text.
            dateText.setText(transaction.getTransactionDate() != null
                    ? DateFormatter.format(transaction.getTransactionDate().getTimeLong()) : "");
            // Points are rounded to a whole number and only gains get a plus sign: 12.5 shows as
            // +13, -3.4 as -3, and 0 as 0.
            long point = Math.round(transaction.getPoint());
            pointText.setText(point > 0 ? "+" + point : String.valueOf(point));

            // The DetailType name is matched against the TransactionDetail constants; a result of
            // null is handled just below.
            final TransactionDetail detail = EnumUtils.findByName(transaction.getDetailType(), TransactionDetail.values());
            if (detail == null) {
                // setOnClickListener, even with null, makes the view clickable again, so
                // clickability is turned off after it; without this a recycled row would keep a
                // previous row's tap.
                itemView.setOnClickListener(null);
                itemView.setClickable(false);
                return;
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after binding still gets the
                    // tap; with none set the tap does nothing.
                    if (listener != null) {
                        listener.onClick(detail);
                    }
                }
            });
        }
    }
}
