package com.torlanix.launcher;

import android.app.Activity;
import android.content.Context;

/**
 * An activity launcher whose result comes back to the launching activity under requestCode.
 */
public class ActivityLauncherWithCode extends ActivityLauncher {

    public int requestCode;

    @Override
    public void launch(Context context) {
        // Only an activity can receive a result; any other context just starts the activity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(createIntent(context), requestCode);
        } else {
            super.launch(context);
        }
    }
}
