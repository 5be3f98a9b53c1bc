package com.torlanix.data;

import com.google.gson.Gson;

/** The shared Gson under the name some callers use (see GsonProvider). */
public class JsonParser2 {

    public static final Gson gson = GsonProvider.gson;
}
