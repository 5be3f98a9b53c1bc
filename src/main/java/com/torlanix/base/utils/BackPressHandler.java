package com.torlanix.base.utils;

/**
 * A screen that may use a back press itself, before its activity closes.
 */
public interface BackPressHandler {

    /**
     * True when the press was used up.
     */
    boolean handleBackPress();
}
