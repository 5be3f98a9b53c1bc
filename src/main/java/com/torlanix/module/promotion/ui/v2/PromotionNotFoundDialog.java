package com.torlanix.module.promotion.ui.v2;

import androidx.appcompat.app.AlertDialog;

import com.torlanix.module.promotion.R;

/**
 * The dialog of a promotion page that has no promotion: back, or on to the shop's products
 * (GoShoppingClickListener). Either way the page closes.
 */
final class PromotionNotFoundDialog {
    final PromoteActivity activity;

    PromotionNotFoundDialog(PromoteActivity activity) {
        this.activity = activity;
    }

    void show() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.promote_not_found)
                .setCancelable(false)
                .setNegativeButton(R.string.promote_back, (dialog, which) -> activity.finish())
                .setPositiveButton(R.string.promote_go_shopping, new GoShoppingClickListener(this))
                .setOnDismissListener(dialog -> activity.finish())
                .show();
    }
}
