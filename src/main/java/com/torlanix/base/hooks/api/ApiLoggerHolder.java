package com.torlanix.base.hooks.api;

/**
 * Holds the API logger the application sets at start-up; it stays null until then.
 */
public class ApiLoggerHolder {
    private static final ApiLoggerHolder instance = new ApiLoggerHolder();

    public ApiLogListener logger;

    public static ApiLoggerHolder getInstance() {
        return instance;
    }
}
