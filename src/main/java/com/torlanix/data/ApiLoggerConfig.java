package com.torlanix.data;

/**
 * How much the API layer logs (an android.util.Log priority).
 */
public class ApiLoggerConfig {

    public final int level;

    public ApiLoggerConfig(int level) {
        this.level = level;
    }
}
