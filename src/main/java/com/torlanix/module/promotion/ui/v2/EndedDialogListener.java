/*
 * Dialog button handler that finishes the hosting activity, reaching the fragment through the item
 * listener's subscriber.
 */
package com.torlanix.module.promotion.ui.v2;

import android.content.DialogInterface;

/**
 * Leaves the page of a promotion that has ended.
 */
final class EndedDialogListener implements DialogInterface.OnClickListener {
    final PromoteDetailItemListener listener;

    EndedDialogListener(PromoteDetailItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing happens if the fragment has no activity left.
        if (listener.subscriber.fragment.getActivity() != null) {
            listener.subscriber.fragment.getActivity().finish();
        }
    }
}
