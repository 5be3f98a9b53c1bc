package com.torlanix.analytics;

import android.app.Application;

import io.reactivex.Flowable;

import java.util.concurrent.Callable;

/**
 * Prepares analytics for a launch: initialize() looks up the advertising id, which
 * advertisingIdProvider then holds for the device registration.
 */
public class AnalyticsInitializer {
    private static AnalyticsInitializer instance;

    public final AdvertisingIdProvider advertisingIdProvider;

    public final AnalyticsContext context;

    private AnalyticsInitializer(AnalyticsContext context) {
        this.context = context;
        this.advertisingIdProvider = new AdvertisingIdProvider();
    }

    public static void init(AnalyticsContext context) {
        instance = new AnalyticsInitializer(context);
    }

    public static AnalyticsInitializer getInstance() {
        return instance;
    }

    /**
     * Emits the advertising id once it has been looked up; empty when none could be had.
     */
    public Flowable<String> initialize() {
        return Flowable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return advertisingIdProvider.load();
            }
        });
    }

    public static class AnalyticsContext {
        public final Application application;

        public AnalyticsContext(Application application) {
            this.application = application;
        }
    }

    public static class AdvertisingIdProvider {
        private volatile String advertisingId = "";

        public String getAdvertisingId() {
            return advertisingId;
        }

        /**
         * The advertising id is Google Play services' to give, through its advertising-id client.
         * That client is not served to this build, so the id stays empty, as it does on a device
         * whose Play services cannot give one.
         */
        String load() {
            return advertisingId;
        }
    }
}
