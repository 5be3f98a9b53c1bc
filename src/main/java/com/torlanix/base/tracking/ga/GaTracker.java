/*
 * Every hit, whatever helper builds it, goes through send, which forwards the built parameter map
 * to the tracker and to the logger, each only when it is non-null at that moment. The timing and
 * event helpers only assemble the map with the analytics hit builders, while the screen-view
 * helpers first set the tracker's current screen. Both fields are public and may be set or
 * replaced at any time, so send reads each into a local before testing it.
 */
package com.torlanix.base.tracking.ga;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

/**
 * Sends the app's Google Analytics hits. Each hit goes to the tracker, once analytics has set
 * one, and to the logger, once the application has set one.
 */
public class GaTracker {
    private static final GaTracker instance = new GaTracker();

    public GaLogger logger;

    public Tracker tracker;

    public static GaTracker getInstance() {
        return instance;
    }

    public static GaTracker getTracker() {
        return instance;
    }

    public void send(Map<String, String> hit) {
        Tracker currentTracker = this.tracker;
        if (currentTracker != null) {
            currentTracker.send(hit);
        }
        GaLogger currentLogger = this.logger;
        if (currentLogger != null) {
            currentLogger.logHit(hit);
        }
    }

    public void sendTiming(String category, String variable, String label, long value) {
        send(new HitBuilders.TimingBuilder()
                .setCategory(category)
                .setVariable(variable)
                .setLabel(label)
                .setValue(value)
                .build());
    }

    public void sendEvent(String category, String action, String label) {
        send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    public void sendScreenView(String screenName) {
        Tracker currentTracker = this.tracker;
        if (currentTracker != null) {
            currentTracker.setScreenName(screenName);
        }
        // The screen name goes both into the tracker's state, for its later hits, and into this
        // hit's "&cd" parameter, so the logger sees it too.
        send(new HitBuilders.ScreenViewBuilder().set("&cd", screenName).build());
    }

    public void sendScreenName(String screenName) {
        sendScreenView(screenName);
    }

    public void sendScreen(String screenName) {
        sendScreenView(screenName);
    }

    public void trackScreen(String screenName) {
        sendScreenView(screenName);
    }
}
