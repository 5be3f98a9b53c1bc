package com.torlanix.base.views.fragment;

import com.torlanix.base.utils.actionbar.ActionBarLevel;

/**
 * A screen shown under the host's action bar: the level it gives the action bar is its screen
 * level.
 */
public abstract class ActionBarFragment extends BaseFragment {

    @Override
    public ActionBarLevel getActionBarLevel() {
        return getScreenLevel();
    }

    /**
     * By default the action bar is left as it is.
     */
    public ActionBarLevel getScreenLevel() {
        return ActionBarLevel.DontChange;
    }
}
