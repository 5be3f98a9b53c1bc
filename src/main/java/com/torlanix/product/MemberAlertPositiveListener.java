/*
 * On join it resets the shared open counter in the helper's preferences, dismisses the dialog,
 * then opens the member zone with the given context. Unlike close, it leaves the closed flag as it
 * is.
 */
package com.torlanix.product;

import android.content.Context;
import android.content.DialogInterface;

import com.torlanix.link.ActivityNavigator;

/**
 * "Join" of the membership invitation: the count starts again and the member zone opens.
 */
public final class MemberAlertPositiveListener implements DialogInterface.OnClickListener {
    private final MemberAlertHelper helper;
    private final Context context;

    public MemberAlertPositiveListener(MemberAlertHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        helper.getPreferences().edit().putLong("productMemberLaunchCount", 0).apply();
        dialog.dismiss();
        ActivityNavigator.openMemberZone(context);
    }
}
