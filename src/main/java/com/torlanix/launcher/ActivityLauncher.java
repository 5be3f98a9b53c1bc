package com.torlanix.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torlanix.base.navigation.target.LinkTarget;

/**
 * Starts an activity: its class, an optional action, the bundle as the intent's extras and the
 * intent flags.
 */
public class ActivityLauncher implements LinkTarget {

    public Class<?> targetClass;

    public String action;

    public Bundle bundle;

    public int flags;

    protected Intent createIntent(Context context) {
        Intent intent = new Intent(context, targetClass);
        if (action != null) {
            intent.setAction(action);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(flags);
        // Outside an activity there is no task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void launch(Context context) {
        context.startActivity(createIntent(context));
    }
}
