package com.torlanix.settings.item;

/**
 * The title above a group of settings rows; a tap does nothing.
 */
public class SettingSectionItem extends SettingListItem {

    public SettingSectionItem(String title) {
        super(ACTION_NONE, title, null);
    }
}
