package com.torlanix.category;

/**
 * One row of the order dropdown: the order and the key the list is sorted by. Its text is the
 * order's constant name, so SearchOrderBy.valueOf reads it back.
 */
public class SearchOrderItem {

    public final OrderOption option;
    public final String key;

    public SearchOrderItem(OrderOption option, String key) {
        this.option = option;
        this.key = key;
    }

    @Override
    public String toString() {
        return ((Enum<?>) option).name();
    }
}
