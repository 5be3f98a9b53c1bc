/*
 * Writes a coupon's start and end as yyyy/MM/dd dates joined by " - ", using the Taiwan locale and
 * the device's default time zone.
 */
package com.torlanix.coupon;

import com.torlanix.data.model.gson.TorlanixDate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * How the coupon screens write a coupon's period: "2024/01/01 - 2030/12/31".
 */
public final class CouponPeriod {

    private CouponPeriod() {
    }

    public static String of(TorlanixDate start, TorlanixDate end) {
        return format(start) + " - " + format(end);
    }

    private static String format(TorlanixDate date) {
        // A missing date becomes empty text, so a coupon with no end date reads "2024/01/01 - ".
        if (date == null) {
            return "";
        }
        // A new formatter is made on each call, so static callers never share SimpleDateFormat's
        // mutable state.
        return new SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN).format(new Date(date.getTimeLong()));
    }
}
