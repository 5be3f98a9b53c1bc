/*
 * Dialog button handler that finishes the activity holding the promotion page.
 */
package com.torlanix.module.promotion.ui.v2;

import android.content.DialogInterface;

/**
 * Leaves the promotion page.
 */
final class BackClickListener implements DialogInterface.OnClickListener {
    final PromoteDetailFragment fragment;

    BackClickListener(PromoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A detached fragment has no activity, and the tap then does nothing.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
