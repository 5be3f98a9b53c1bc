package com.torlanix.base.listener;

/**
 * Marks a screen that takes part in the app's censor (store review) handling.
 */
public interface CensorListener {
}
