package com.torlanix.base.hooks.error;

/**
 * Holds the app-wide error handler the application sets at start-up; it stays null until then.
 */
public class ErrorHandlerHolder {
    private static final ErrorHandlerHolder instance = new ErrorHandlerHolder();

    public GlobalErrorHandler handler;

    public static ErrorHandlerHolder getInstance() {
        return instance;
    }
}
