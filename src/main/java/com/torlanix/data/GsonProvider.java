package com.torlanix.data;

import com.google.gson.Gson;

/**
 * The app's one Gson instance. ApiStrings.jsonParser, ApiStrings.gson, JsonUtils.gson,
 * TorlaNixWSConfig.sGson and TorlaNixData.gson all refer to it.
 */
public class GsonProvider {

    public static final Gson gson = new Gson();
}
