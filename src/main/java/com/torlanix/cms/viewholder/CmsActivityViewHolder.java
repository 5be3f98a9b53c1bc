/*
 * Shows an activity's title and a countdown to its end time, computed from a given timestamp. bind
 * stores the detail and draws at once with force set. Later updateTimestamp calls redraw only when
 * the number of whole seconds left changes, so repeated ticks within one second cost nothing.
 */
package com.torlanix.cms.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.cms.item.CmsActivityAItem;
import com.torlanix.cms.item.CmsItem;
import com.torlanix.data.model.cms.model.data.CmsActivityADetail;

import java.util.Locale;

/**
 * An activity: its title and a count-down to its end (days, hours, minutes, seconds), or that it
 * has ended.
 */
public class CmsActivityViewHolder extends CmsViewHolder {

    private final TextView titleView;
    private final TextView countDownView;
    private CmsActivityADetail detail;
    /**
     * -1 never equals a computed count, which is at least 0, so the first update always draws.
     */
    private long shownSeconds = -1;

    public CmsActivityViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.cms_activity_title);
        countDownView = itemView.findViewById(R.id.cms_activity_countdown);
    }

    @Override
    public void bind(CmsItem item) {
        detail = ((CmsActivityAItem) item).detail;
        titleView.setText(detail.getTitle());
        updateTimestamp(System.currentTimeMillis(), true);
    }

    @Override
    public void updateTimestamp(long timestamp, boolean force) {
        // Nothing is drawn before the first bind.
        if (detail == null) {
            return;
        }
        // A past end time clamps to 0, which shows the ended text.
        long seconds = Math.max(0, (detail.getEndTime() - timestamp) / 1000);
        if (!force && seconds == shownSeconds) {
            return;
        }
        shownSeconds = seconds;
        if (seconds == 0) {
            countDownView.setText(R.string.cms_activity_ended);
        } else {
            // Example: 90061 seconds left gives 90061/86400 = 1 day, 90061/3600 % 24 = 1 hour,
            // 90061/60 % 60 = 1 minute and 90061 % 60 = 1 second, so 1:01:01:01. Locale.ROOT keeps
            // ASCII digits.
            countDownView.setText(itemView.getContext().getString(R.string.cms_activity_countdown,
                    String.format(Locale.ROOT, "%d:%02d:%02d:%02d", seconds / 86400, seconds / 3600 % 24,
                            seconds / 60 % 60, seconds % 60)));
        }
    }
}
