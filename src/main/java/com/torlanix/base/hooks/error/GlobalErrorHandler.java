package com.torlanix.base.hooks.error;

/**
 * The app-wide handler that API subscribers hand their errors to.
 */
public interface GlobalErrorHandler {
    void handle(Throwable throwable);
}
