package com.torlanix;

import com.torlanix.base.config.AppConfig;
import com.torlanix.data.model.openapp.AppNotificationData;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

/**
 * The Pythia config result the start-up chain runs with, and the open-app status request.
 */
public class PythiaConfigState {

    public final boolean enabled;

    public PythiaConfigState(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Asks the server whether the app may open.
     */
    public Flowable<AppNotificationData> load() {
        return TorlaNixApiClient.getAppNotificationStatus(AppConfig.getInstance().getShopId(), AppConfig.getVersionName());
    }
}
