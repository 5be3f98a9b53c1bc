package com.torlanix.tracking;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.torlanix.base.tracking.ga.GaTracker;

import java.util.Map;

/**
 * Reports where a launch came from (a push message's frcode, "direct" or "ref") as the campaign
 * source of an analytics hit.
 */
public class AdTracker {
    public AdTracker(Context context) {
    }

    public void track(String source) {
        Map<String, String> hit = new HitBuilders.EventBuilder()
                .setCategory("ad_tracking")
                .setAction("launch")
                .setLabel(source)
                .set("&cs", source)
                .build();
        GaTracker.getInstance().send(hit);
    }
}
