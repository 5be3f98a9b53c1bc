package com.torlanix.data;

import com.google.gson.Gson;

/**
 * Holds the web-service configuration for the data layer. init runs once in the Application's
 * onCreate, before any request is built.
 */
public class TorlaNixData {

    public static TorlaNixWSConfig config;

    public static Gson gson;

    public static void init(TorlaNixWSConfig wsConfig) {
        config = wsConfig;
        gson = GsonProvider.gson;
    }
}
