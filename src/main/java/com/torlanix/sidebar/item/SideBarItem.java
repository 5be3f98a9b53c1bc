package com.torlanix.sidebar.item;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the side drawer: its title, the navigation name and bundle a tap sends, its analytics
 * event and, for a parent row, the child rows it expands to.
 */
public class SideBarItem {

    public static final int TYPE_TOP_AREA = 0;
    public static final int TYPE_SECTION = 1;
    public static final int TYPE_ROW = 2;
    public static final int TYPE_CHILD = 3;
    public static final int TYPE_PARENT = 10;
    public static final int TYPE_CUSTOM_LINK = 18;
    public static final int TYPE_INDENT = 19;

    public String title;
    public String navigateName;
    public Bundle bundle;
    public SideBarTracking tracking;
    public final List<SideBarItem> nextList = new ArrayList<>();
    /**
     * True while the child rows are shown below this row.
     */
    public boolean expanded;
    /**
     * Marks the row (a dot), as for coupons the member can take.
     */
    public boolean isHighlighted;

    public SideBarItem(String title) {
        this.title = title;
    }

    /**
     * A row with child rows is a parent; any other row is a plain row.
     */
    public int getViewType() {
        return nextList.isEmpty() ? TYPE_ROW : TYPE_PARENT;
    }
}
