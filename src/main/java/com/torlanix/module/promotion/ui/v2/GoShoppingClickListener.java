package com.torlanix.module.promotion.ui.v2;

import android.content.DialogInterface;

import com.torlanix.base.config.AppConfig;
import com.torlanix.link.ActivityNavigator;

final class PromoteActivity$1$2 implements DialogInterface.OnClickListener {
    final PromoteActivity$1 parent;

    PromoteActivity$1$2(PromoteActivity$1 o) {
        parent = o;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        AppConfig.getInstance();
        // Opens the shop 25894 from the host activity, whichever button index was pressed.
        ActivityNavigator.openShopById(parent.activity, 25894);
    }
}
