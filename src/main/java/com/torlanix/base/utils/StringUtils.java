package com.torlanix.base.utils;

import java.util.List;

/**
 * Small text helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * The text cut to maxLength characters with the ellipsis after it; a shorter text (or null)
     * stays as it is.
     */
    public static String ellipsize(String text, int maxLength, String ellipsis) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + ellipsis;
    }

    /**
     * The items joined into one line, separated by "、"; "" for a null or empty list.
     */
    public static String listToString(List<String> items) {
        if (items == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String item : items) {
            if (builder.length() > 0) {
                builder.append('、');
            }
            builder.append(item);
        }
        return builder.toString();
    }
}
