package com.torlanix.data;

import com.google.gson.Gson;

/** The shared Gson under the name some callers use (see GsonProvider). */
public class JsonUtils {

    public static final Gson gson = GsonProvider.gson;
}
