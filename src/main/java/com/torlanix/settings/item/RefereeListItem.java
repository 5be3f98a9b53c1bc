package com.torlanix.settings.item;

/**
 * The referee row: its description names the chosen referee.
 */
public class RefereeListItem extends SettingListItem {

    public RefereeListItem(String title, String description) {
        super(ACTION_REFEREE, title, description);
    }
}
