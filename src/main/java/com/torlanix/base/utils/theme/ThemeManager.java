package com.torlanix.base.utils.theme;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * The shop's customised theme colours, kept in the preferences as colour strings under their
 * ThemeColor names. A colour that is not customised falls back to the caller's default resource.
 */
public class ThemeManager {
    private static final String PREFERENCES_NAME = "com.torlanix.theme";

    private static ThemeManager instance;

    /**
     * Colour strings already looked up, by key; a key once stored here keeps its first value.
     */
    public static final Map<String, String> colorCache = new HashMap<>();

    private final Application application;
    private final SharedPreferences preferences;

    private ThemeManager(Application application) {
        this.application = application;
        this.preferences = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Application application) {
        instance = new ThemeManager(application);
    }

    public static ThemeManager getInstance() {
        return instance;
    }

    public static ThemeManager getTheme() {
        return instance;
    }

    /**
     * True when the shop has customised at least one theme colour.
     */
    public static boolean isCustomized() {
        return instance != null && !instance.preferences.getAll().isEmpty();
    }

    /**
     * The customised colour string for the key, or null when it is not customised.
     */
    public String getColor(String key) {
        synchronized (colorCache) {
            if (colorCache.containsKey(key)) {
                return colorCache.get(key);
            }
        }
        return preferences.getString(key, null);
    }

    /**
     * The customised colour for the key, or the default colour resource when there is no valid one.
     */
    public int getColor(String key, int defaultColorRes) {
        String color = getColor(key);
        if (color != null) {
            try {
                return Color.parseColor(color);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return ContextCompat.getColor(application, defaultColorRes);
    }

    public int getThemeColor(String key, int defaultColorRes) {
        return getColor(key, defaultColorRes);
    }

    /**
     * The customised main theme colour, or the given colour when there is no valid one.
     */
    public int getThemeColor(int defaultColor) {
        String color = getColor(ThemeColor.mainThemeColor.name());
        if (color != null) {
            try {
                return Color.parseColor(color);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return defaultColor;
    }

    public int getSubColor(String key, int defaultColorRes) {
        return getColor(key, defaultColorRes);
    }
}
