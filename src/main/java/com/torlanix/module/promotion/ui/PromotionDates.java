package com.torlanix.module.promotion.ui;

import com.torlanix.data.model.gson.TorlanixDate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * How the promotion screens write a promotion's period and the time it has left.
 */
public final class PromotionDates {

    private PromotionDates() {
    }

    /**
     * "2024/01/01 - 2030/12/31"; a missing date is left blank.
     */
    public static String period(TorlanixDate start, TorlanixDate end) {
        return format(start) + " - " + format(end);
    }

    private static String format(TorlanixDate date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN).format(new Date(date.getTimeLong()));
    }

    /**
     * The time left until the end, as "3天 04:05:06"; "" once the end has passed.
     */
    public static String countdown(long endTime, long now) {
        long seconds = (endTime - now) / 1000L;
        if (seconds <= 0) {
            return "";
        }
        long days = seconds / 86400L;
        return String.format(Locale.TAIWAN, "%d天 %02d:%02d:%02d", days, seconds / 3600L % 24L, seconds / 60L % 60L,
                seconds % 60L);
    }
}
