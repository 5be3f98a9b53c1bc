// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics), whose implementation no
// registry serves. Only the members this app calls. It sends nothing over the network: send joins
// the tracker's own parameters (tracking id, current screen) with the hit and writes the hit to the
// Android log where the library would dispatch it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final Map<String, String> params = new HashMap<>();

    Tracker(String trackingId) {
        params.put("&tid", trackingId);
    }

    public void set(String key, String value) {
        synchronized (params) {
            params.put(key, value);
        }
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> joined;
        synchronized (params) {
            joined = new HashMap<>(params);
        }
        joined.putAll(hit);
        Log.v("GAv4", "hit " + joined);
    }
}
