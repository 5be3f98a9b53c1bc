/*
 * Binds a points list the owner assigns, read as is, so the owner must notify after changing it.
 * Each row shows the rounded balance and either a formatted expiry date or the permanent-validity
 * wording. The choice depends on how the raw expire time compares with
 * LoyaltyPointView.permanentValidityThreshold.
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
import com.torlanix.data.model.memberzone.LoyaltyPointInfo;

import java.util.List;

/**
 * The valid points tab: a row per lot of points with its expiry date, or permanently valid.
 */
final class ValidPointAdapter extends RecyclerView.Adapter<ValidPointAdapter.ViewHolder> {

    List<LoyaltyPointInfo> points;

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return points == null ? 0 : points.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.member_loyalty_point_valid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LoyaltyPointInfo point = points.get(position);
        // The balance is rounded before formatting, so 99.5 shows as 100 and 99.4 as 99.
        holder.pointText.setText(holder.itemView.getContext().getString(R.string.member_loyalty_point_valid_point,
                Math.round(point.getBalancePoint())));
        // A missing date, or a time at or above the threshold, counts as permanent. getTime is
        // parsed as a double for this check, and a non-numeric string throws
        // NumberFormatException, while the shown date uses getTimeLong.
        if (point.getExpireDate() == null
                || Double.parseDouble(point.getExpireDate().getTime()) >= LoyaltyPointView.permanentValidityThreshold) {
            holder.expireText.setText(R.string.member_loyalty_point_permanent_validity);
        } else {
            holder.expireText.setText(holder.itemView.getContext().getString(R.string.member_loyalty_point_expire_date,
                    DateFormatter.format(point.getExpireDate().getTimeLong())));
        }
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {

        final TextView pointText;
        final TextView expireText;

        ViewHolder(View itemView) {
            super(itemView);
            pointText = itemView.findViewById(R.id.loyalty_point_valid_point);
            expireText = itemView.findViewById(R.id.loyalty_point_valid_expire);
        }
    }
}
