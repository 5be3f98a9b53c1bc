package com.torlanix.settings;

/**
 * An entry of the hidden debug menu: its id (what a tap does) and its title.
 */
public class SettingItem {

    final int id;
    final String title;

    public SettingItem(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
