package com.torlanix.link;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torlanix.MainActivity;

/**
 * Builds an intent to a screen. An intent that carries KEY_LINK names the class of the screen it
 * leads to; KEY_APP_LINK marks it as coming from an app link.
 */
public class IntentBuilder {

    public static final String KEY_LINK = "com.torlanix.intentbuilder.link";

    public static final String KEY_APP_LINK = "com.torlanix.intentbuilder.applink";

    public final Intent intent = new Intent();

    private Context context;

    public IntentBuilder from(Context context) {
        this.context = context;
        return this;
    }

    public IntentBuilder to(Class<?> targetClass) {
        this.intent.setClass(this.context, targetClass);
        return this;
    }

    public IntentBuilder withExtras(Bundle extras) {
        this.intent.putExtras(extras);
        return this;
    }

    /**
     * The class named under KEY_LINK, or MainActivity when the name is missing or names no class.
     */
    public static Class<?> getTargetClass(Intent intent) {
        String className = intent.getStringExtra(KEY_LINK);
        if (className != null) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                AppLogger.logError("no class " + className);
            }
        }
        return MainActivity.class;
    }
}
