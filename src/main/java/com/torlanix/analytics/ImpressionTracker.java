package com.torlanix.analytics;

import java.util.HashSet;
import java.util.Set;

/**
 * Reports each shown item of a list once: recordedKeys holds the keys already reported.
 */
public class ImpressionTracker<T> {

    public final Set<String> recordedKeys = new HashSet<>();

    public interface OnImpressionListener<T> {
        void onImpression(T item, int position);
    }

    /**
     * Hands the item at that position to the listener, unless that position was reported before.
     */
    public void track(T item, int position, OnImpressionListener<T> listener) {
        if (recordedKeys.add(String.valueOf(position))) {
            listener.onImpression(item, position);
        }
    }
}
