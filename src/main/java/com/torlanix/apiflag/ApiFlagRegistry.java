package com.torlanix.apiflag;

import com.torlanix.retrofit.ApiLogger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Diagnostic flags of the start-up requests, one per key. A flag registered again under the same
 * key replaces the earlier one.
 */
public class ApiFlagRegistry {

    public final Map<String, ApiFlag> flags = new LinkedHashMap<>();

    public void register(String key, ApiFlag flag) {
        this.flags.put(key, flag);
    }

    /**
     * Each key with whether its flag has finished, by success or failure.
     */
    public Map<String, Boolean> getStatusMap() {
        Map<String, Boolean> statusMap = new LinkedHashMap<>();
        for (Map.Entry<String, ApiFlag> entry : this.flags.entrySet()) {
            statusMap.put(entry.getKey(), entry.getValue().done);
        }
        return statusMap;
    }

    /**
     * One request's state: pending until complete or fail marks it done. Its log lines go to the
     * ApiLogger, prefixed with the flag's name.
     */
    public static class ApiFlag {

        private final String name;

        public boolean done;

        public ApiFlag(String name) {
            this.name = name;
        }

        public void complete() {
            this.done = true;
            log("complete");
        }

        public void fail() {
            this.done = true;
            log("fail");
        }

        public void log(String message) {
            ApiLogger.getInstance().log(this.name + " " + message);
        }
    }
}
