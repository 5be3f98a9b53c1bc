/*
 * Opens one private preferences file through the application context when the saver is built, then
 * writes strings into it by the key each caller passes.
 */
package com.torlanix.memberzone.v2;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.AppContextHolder;

/**
 * Caches each member zone result as JSON under its own key.
 */
final class MemberzoneDataSaver {

    private final SharedPreferences preferences;

    MemberzoneDataSaver() {
        this.preferences = AppContextHolder.context.getSharedPreferences("com.torlanix.memberzone.v2.memberzonedatasaver",
                Context.MODE_PRIVATE);
    }

    void save(String key, String json) {
        // apply() writes to disk in the background, so save returns before the value is stored;
        // saving again under the same key replaces the earlier string.
        this.preferences.edit().putString(key, json).apply();
    }
}
