/*
 * Stores search keywords per key as one newline-joined string in a private preference file, so
 * each key holds its own list. save reads the current list through load, moves the trimmed keyword
 * to the front, cuts the list to the limit and writes it back with apply.
 */
package com.torlanix.searchview;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The keywords searched before, newest first, at most ten, kept in the preferences under a key.
 */
public class SearchHistory {

    private static final String PREFERENCES_NAME = "com.torlanix.searchview.history";
    private static final String SEPARATOR = "\n";
    private static final int MAX_SIZE = 10;

    public static void save(Context context, String keyword, String key) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return;
        }
        ArrayList<String> keywords = load(context, key);
        // Removing the trimmed keyword first keeps the list free of duplicates: saving "b" when
        // the list is [a, b, c] gives [b, a, c].
        keywords.remove(keyword.trim());
        keywords.add(0, keyword.trim());
        // Only entries at the end, the oldest, are dropped: an eleventh distinct keyword pushes
        // out the tenth.
        while (keywords.size() > MAX_SIZE) {
            keywords.remove(keywords.size() - 1);
        }
        preferences(context).edit().putString(key, TextUtils.join(SEPARATOR, keywords)).apply();
    }

    public static ArrayList<String> load(Context context, String key) {
        String saved = preferences(context).getString(key, "");
        ArrayList<String> keywords = new ArrayList<>();
        // An empty stored string means no history, because splitting it would give one empty
        // keyword.
        if (!saved.isEmpty()) {
            keywords.addAll(Arrays.asList(saved.split(SEPARATOR)));
        }
        return keywords;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
