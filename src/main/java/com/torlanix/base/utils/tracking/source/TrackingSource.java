package com.torlanix.base.utils.tracking.source;

import android.content.Context;

/**
 * The list a tracked sale page was shown in: its kind, id and name.
 */
public class TrackingSource {

    public final String listType;
    public final String listId;
    public final String listName;

    private TrackingSource(String listType, String listId, String listName) {
        this.listType = listType;
        this.listId = listId;
        this.listName = listName;
    }

    /** A category's sale page list. */
    public static final class Category {
        public static TrackingSource build(Context context, String categoryId, String categoryName) {
            return new TrackingSource("category", categoryId, categoryName);
        }
    }

    /** A product list of the shop home, by its name. */
    public static final class Home {
        public static TrackingSource build(Context context, String listName) {
            return new TrackingSource("home", "", listName);
        }
    }
}
