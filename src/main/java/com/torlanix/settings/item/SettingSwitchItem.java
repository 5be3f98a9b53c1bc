package com.torlanix.settings.item;

/**
 * A settings row with a switch; a tap toggles it.
 */
public class SettingSwitchItem extends SettingListItem {

    public final boolean checked;

    public SettingSwitchItem(int action, String title, boolean checked) {
        super(action, title, null);
        this.checked = checked;
    }
}
