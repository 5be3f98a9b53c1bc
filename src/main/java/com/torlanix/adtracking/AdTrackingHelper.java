package com.torlanix.adtracking;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad-tracking referral kept on the device: the FR cookie and the time it was set
 * ("AdTrackingHelper.timekey").
 */
public class AdTrackingHelper {

    public final SharedPreferences preferences;

    public AdTrackingHelper(Context context) {
        this.preferences = context.getSharedPreferences("AdTrackingHelper", Context.MODE_PRIVATE);
    }

    /**
     * "" while none is set.
     */
    public String getFrCookie() {
        return preferences.getString("AdTrackingHelper.frcookie", "");
    }
}
