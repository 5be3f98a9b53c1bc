package com.torlanix.product;

import android.content.DialogInterface;

/**
 * "Close" of the membership invitation: it is marked closed and its count starts again.
 */
public final class MemberAlertNegativeListener implements DialogInterface.OnClickListener {
    private final MemberAlertHelper helper;

    public MemberAlertNegativeListener(MemberAlertHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        helper.getPreferences().edit()
                .putBoolean("closeAlertDialog", true)
                .putLong("productMemberLaunchCount", 0)
                .apply();
        dialog.dismiss();
    }
}
