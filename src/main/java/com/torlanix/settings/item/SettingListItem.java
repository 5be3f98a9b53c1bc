/*
 * Defines the row model that the adapter binds and the action codes it dispatches on. Each code
 * from 1 to 16 maps to one Listener method in SettingAdapter.onItemClick. Subclasses fix the
 * action for sections and the referee row, and SettingSwitchItem adds the checked state.
 */
package com.torlanix.settings.item;

/**
 * A row of the settings screen: its action (which tap handler it calls), title and description,
 * and for a switch row whether it is on.
 */
public class SettingListItem {

    /**
     * Section rows carry this code. The adapter has no case for it, so a tap does nothing.
     */
    public static final int ACTION_NONE = 0;
    public static final int ACTION_PUSH_CUSTOMER_SERVICE = 1;
    public static final int ACTION_PUSH_ACTIVITY = 2;
    public static final int ACTION_PUSH_TRACE_LIST = 3;
    public static final int ACTION_PUSH_TRADES_ORDER = 4;
    public static final int ACTION_PUSH_ECOUPON = 5;
    public static final int ACTION_EMAIL_PROMOTION = 6;
    public static final int ACTION_EMAIL_PRICE_DROP = 7;
    public static final int ACTION_EMAIL_TRADES_ORDER = 8;
    public static final int ACTION_SMS_PROMOTE = 9;
    public static final int ACTION_SYSTEM_SETTING = 10;
    public static final int ACTION_REFEREE = 11;
    public static final int ACTION_CUSTOMER_SERVICE = 12;
    public static final int ACTION_SERVICE_DESCRIPTION = 13;
    public static final int ACTION_CLEAR_CACHE = 14;
    public static final int ACTION_INFO = 15;
    public static final int ACTION_HOME_PAGE_SETTING = 16;

    public final int action;
    public final String title;
    /**
     * Can be set after construction; a null value makes the adapter hide the description line.
     */
    private String description;

    public SettingListItem(int action, String title, String description) {
        this.action = action;
        this.title = title;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
