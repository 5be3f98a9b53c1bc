package com.torlanix.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Wraps a base context so it uses the locale the user locked in the settings; with no locked
 * locale the system locale stays.
 */
public final class ContextWrapperFactory {

    private static Locale systemLocale;

    private ContextWrapperFactory() {
    }

    /**
     * Remembers the locale of the raw base context, restored by unlockLocale.
     */
    public static void init(Context base) {
        systemLocale = base.getResources().getConfiguration().locale;
    }

    public static Context wrap(Context base) {
        SharedPreferences preferences = getPreferences(base);
        String language = preferences.getString("com.torlanix.locale.language", "");
        if (language.isEmpty()) {
            return base;
        }
        Locale locale = new Locale(language, preferences.getString("com.torlanix.locale.country", ""));
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }

    /**
     * Locks the locale; contexts wrapped from now on use it.
     */
    public static void setLocale(Context context, String language, String country) {
        getPreferences(context).edit()
                .putString("com.torlanix.locale.language", language)
                .putString("com.torlanix.locale.country", country)
                .apply();
        Locale.setDefault(new Locale(language, country));
    }

    public static void unlockLocale(Context context) {
        getPreferences(context).edit()
                .remove("com.torlanix.locale.language")
                .remove("com.torlanix.locale.country")
                .apply();
        if (systemLocale != null) {
            Locale.setDefault(systemLocale);
        }
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("com.torlanix.locale", Context.MODE_PRIVATE);
    }
}
