package com.torlanix.component.data;

/**
 * The data one home component shows, with the shop it belongs to and a label ("" when none).
 */
public class ComponentData<T> {

    public final int shopId;
    public final String label;
    private final T data;

    public ComponentData(int shopId, String label, T data) {
        this.shopId = shopId;
        this.label = label;
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
