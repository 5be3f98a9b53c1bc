package com.torlanix.module.promotion.ui.v2;

import androidx.appcompat.app.AlertDialog;

import com.torlanix.module.promotion.R;

/**
 * The dialog of a promotion page that has no promotion: back, or on to the shop's products
 * (PromoteActivity$1$2). Either way the page closes.
 */
final class PromoteActivity$1 {
    final PromoteActivity activity;

    PromoteActivity$1(PromoteActivity activity) {
        this.activity = activity;
    }

    void show() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.promote_not_found)
                .setCancelable(false)
                .setNegativeButton(R.string.promote_back, (dialog, which) -> activity.finish())
                .setPositiveButton(R.string.promote_go_shopping, new PromoteActivity$1$2(this))
                .setOnDismissListener(dialog -> activity.finish())
                .show();
    }
}
