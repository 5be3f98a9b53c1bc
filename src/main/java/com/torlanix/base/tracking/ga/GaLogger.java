package com.torlanix.base.tracking.ga;

import java.util.Map;

/**
 * Receives every analytics hit the app sends, as its parameter map.
 */
public interface GaLogger {
    void logHit(Map<String, String> hit);
}
