package com.torlanix.module.promotion.ui.v2.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.module.promotion.R;
import com.torlanix.module.promotion.ui.PromotionDates;

/**
 * A promotion's name, period and the time it has left; once the end has passed the listener is
 * told, one time.
 */
public class PromotionViewHolder extends RecyclerView.ViewHolder {

    public interface OnEndedListener {
        void onPromotionEnded();
    }

    private final TextView nameView;
    private final TextView periodView;
    private final TextView countdownView;
    private long endTime;
    private boolean ended;
    private OnEndedListener listener;

    public PromotionViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.promote_info_name);
        periodView = itemView.findViewById(R.id.promote_info_period);
        countdownView = itemView.findViewById(R.id.promote_info_countdown);
    }

    /**
     * A null name leaves the name out, for a page that shows it in a row of its own.
     */
    public void bind(String name, TorlanixDate start, TorlanixDate end, OnEndedListener listener) {
        this.listener = listener;
        nameView.setText(name);
        nameView.setVisibility(name == null ? View.GONE : View.VISIBLE);
        periodView.setText(PromotionDates.period(start, end));
        endTime = end != null ? end.getTimeLong() : 0L;
        updateCountdown();
    }

    public void updateCountdown() {
        if (endTime == 0L) {
            countdownView.setVisibility(View.GONE);
            return;
        }
        String left = PromotionDates.countdown(endTime, System.currentTimeMillis());
        if (left.isEmpty()) {
            countdownView.setVisibility(View.GONE);
            if (!ended && listener != null) {
                ended = true;
                listener.onPromotionEnded();
            }
            return;
        }
        countdownView.setVisibility(View.VISIBLE);
        countdownView.setText(itemView.getContext().getString(R.string.promote_countdown, left));
    }
}
