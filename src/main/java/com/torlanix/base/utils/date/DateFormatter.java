package com.torlanix.base.utils.date;

import android.text.format.DateFormat;

/**
 * Dates as the app shows them: year/month/day.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    public static CharSequence format(long timeMillis) {
        return DateFormat.format("yyyy/MM/dd", timeMillis);
    }
}
