package com.torlanix.module.promotion.ui.v2;

import com.torlanix.base.utils.actionbar.ActionBarLevel;

/**
 * The activity that hosts a promotion page: its action bar lies over the page.
 */
public interface PromoteHost {
    void setActionBarLevel(ActionBarLevel level);

    /**
     * The height of the action bar, so the page's content can start below it.
     */
    int getActionBarHeight();

    void setActionBarColor(int color);
}
