/*
 * Dialog button handler for the promotion-not-found dialog. It opens the shop whose id the app
 * configuration holds, using the dialog's activity as the starting point.
 */
package com.torlanix.module.promotion.ui.v2;

import android.content.DialogInterface;

import com.torlanix.base.config.AppConfig;
import com.torlanix.link.ActivityNavigator;

final class GoShoppingClickListener implements DialogInterface.OnClickListener {
    final PromotionNotFoundDialog notFoundDialog;

    GoShoppingClickListener(PromotionNotFoundDialog notFoundDialog) {
        this.notFoundDialog = notFoundDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityNavigator.openShopById(notFoundDialog.activity, AppConfig.getInstance().getShopId());
    }
}
