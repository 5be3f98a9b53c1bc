package com.torlanix.base.hooks.api;

/**
 * Receives the lines logged for API traffic.
 */
public interface ApiLogListener {
    void log(String message);
}
