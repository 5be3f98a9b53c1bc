package com.torlanix.base.helper;

/**
 * Holds the screen that wants to hear when the adult-content gate is answered. A screen that no
 * longer listens sets null.
 */
public final class CensorManager {

    public static final CensorManager instance = new CensorManager();

    private Runnable listener;

    public void setListener(Runnable listener) {
        this.listener = listener;
    }
}
