package com.torlanix.component.data;

/**
 * The items of the home carousel.
 */
public class CarouselData<T> extends ComponentData<T> {

    public CarouselData(int shopId, String label, T items) {
        super(shopId, label, items);
    }
}
