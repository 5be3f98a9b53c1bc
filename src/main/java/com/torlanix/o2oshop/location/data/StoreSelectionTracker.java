package com.torlanix.o2oshop.location.data;

/**
 * The store last opened from the store list, marked in the list until another list is chosen.
 */
public class StoreSelectionTracker {

    private static int selectedStoreId;

    public static void select(int storeId) {
        selectedStoreId = storeId;
    }

    public static boolean isSelected(int storeId) {
        return selectedStoreId != 0 && selectedStoreId == storeId;
    }

    public static void reset() {
        selectedStoreId = 0;
    }
}
