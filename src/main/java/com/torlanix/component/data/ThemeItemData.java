package com.torlanix.component.data;

/**
 * One layout-template item of a themed home component.
 */
public class ThemeItemData<T> extends ComponentData<T> {

    public ThemeItemData(int shopId, String label, T data) {
        super(shopId, label, data);
    }
}
