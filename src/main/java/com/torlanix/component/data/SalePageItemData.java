package com.torlanix.component.data;

/**
 * One product of a home product list; the product carries its own shop.
 */
public class SalePageItemData<T> extends ComponentData<T> {

    public SalePageItemData(T salePage, String label) {
        super(0, label, salePage);
    }
}
