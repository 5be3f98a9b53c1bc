/*
 * Receives geofence transition intents and, for an enter transition, picks one matching shop
 * location, logs an analytics event for it and posts a notification that opens MainActivity. The
 * triggering geofences are mapped into geo models by GeofenceFilter. When several models match,
 * GeofencePriorityComparator decides which comes first, and only that one is used. Errors,
 * non-enter transitions and events with no usable model end without a notification. The model's
 * type chooses the notification's target, which travels to MainActivity in a Bundle together with
 * the model's lbs and location names.
 */
package com.torlanix.o2oshop.geofence;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.Settings;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.torlanix.AppContextHolder;
import com.torlanix.AppResources;
import com.torlanix.LbsNotificationBuilder;
import com.torlanix.MainActivity;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.config.AppConfig;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;
import com.torlanix.data.type.NotifyTargetType;
import com.torlanix.link.AppLogger;
import com.torlanix.link.IntentBuilder;
import com.torlanix.notification.NotificationHelper;
import com.torlanix.o2oshop.model.EmptyGeoModel;

import java.util.Collections;
import java.util.List;

/**
 * Handles geofence transitions and notifies the user when a geofence is entered.
 */
public class O2OLBSIntentService extends IntentService {

    /**
     * TAG is the class's full name and also serves as the worker thread name passed to
     * IntentService.
     */
    private static final String TAG = O2OLBSIntentService.class.getName();
    private NotificationHelper notificationHelper;
    /**
     * One filter per service instance, reused for every handled intent.
     */
    private GeofenceFilter geofenceFilter = new GeofenceFilter();

    public O2OLBSIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        notificationHelper = new NotificationHelper();

        AppLogger.log("O2OLBSIntentService is onHandleIntent ");
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        // A null event is dropped without logging anything.
        if (null == geofencingEvent) {
            return;
        }

        // An error event carries no usable transition, so only its error code is logged.
        if (geofencingEvent.hasError()) {
            AppLogger.log("LBS error code:" + geofencingEvent.getErrorCode());
            return;
        }

        int geofenceTransition = geofencingEvent.getGeofenceTransition();

        // -1 is not one of the Geofence transition constants, so such an event ends here, before
        // the switch.
        if (geofenceTransition == -1) {
            AppLogger.log("never expire geofence here");
            return;
        }

        switch (geofenceTransition) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                AppLogger.log("O2OLBSIntentService is GEOFENCE_TRANSITION_ENTER");

                List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();

                // A null or empty trigger list leaves nothing to match, so no notification is
                // posted.
                if (null == triggeringGeofences) {
                    return;
                }

                if (triggeringGeofences.size() <= 0) {
                    return;
                }

                // The filtered list is used without a null check, so filter must return a list,
                // possibly an empty one.
                List<O2OLBSGeoModel> o2olbsGeoModelList = geofenceFilter.filter(triggeringGeofences);

                // EmptyGeoModel is a sentinel that stays in place when filtering leaves no model,
                // and the instanceof check below then stops processing; for example, three
                // triggers filtered down to zero models end handling there.
                O2OLBSGeoModel lbsGeoModel = new EmptyGeoModel();

                if (o2olbsGeoModelList.size() > 0) {

                    if (o2olbsGeoModelList.size() == 1) {
                        lbsGeoModel = o2olbsGeoModelList.get(0);
                    } else if (o2olbsGeoModelList.size() > 1) {
                        // With two or more models the list is sorted in place and only its head is
                        // used, so one event yields at most one notification.
                        Collections.sort(o2olbsGeoModelList, new GeofencePriorityComparator());
                        lbsGeoModel = o2olbsGeoModelList.get(0);
                    }

                }

                if (lbsGeoModel instanceof EmptyGeoModel) {
                    return;
                }

                String lbsName = lbsGeoModel.getLbsName();
                String locationName = lbsGeoModel.getLocationName();

                // The event's label is the lbs name, and the event carries the package name and
                // the location name as custom dimensions.
                HitBuilders.EventBuilder lbsLogEvent = new HitBuilders.EventBuilder();
                int appIdDimension = AnalyticsTracker.getAppIdDimension();
                // The app id dimension is sent as the shop id in text, the same id used for
                // the request codes below.
                lbsLogEvent.setCustomDimension(appIdDimension, String.valueOf(AppConfig.getInstance().getShopId()));
                lbsLogEvent.setCustomDimension(AnalyticsTracker.getPackageNameDimension(), AppContextHolder.appContext.getPackageName());
                lbsLogEvent.setCustomDimension(AnalyticsTracker.getLocationNameDimension(), locationName);
                AnalyticsTracker.sendEvent("lbs_log", "receive_lbs", lbsName, lbsLogEvent.build());

                /*
                 * Build and send the notification.
                 */
                LbsNotificationBuilder builder = new LbsNotificationBuilder(this);

                String geoName = lbsGeoModel.getGeoName();

                NotifyMessage message = new NotifyMessage();

                // The type decides where a tap leads: "location" opens the location list, "coupon"
                // opens the coupon whose id travels as text in CustomField1, and anything else,
                // including a null type, opens the shop home.
                if ("location".equals(lbsGeoModel.getType())) {
                    message.TargetType = NotifyTargetType.LocationList.toString();
                } else if ("coupon".equals(lbsGeoModel.getType())) {
                    message.TargetType = NotifyTargetType.Coupon.toString();
                    message.CustomField1 = String.valueOf(lbsGeoModel.getCouponId());
                } else {
                    message.TargetType = NotifyTargetType.ShopHome.toString();
                }

                // The lbs and location names go in as extras beside the parcelled message.
                Bundle bundle = new Bundle();
                bundle.putString("com.torlanix.o2o.lbsId", lbsGeoModel.getLbsName());
                bundle.putString("com.torlanix.o2o.locationId", lbsGeoModel.getLocationName());
                bundle.putParcelable("com.torlanix.o2o.notify.message", message);

                Intent mainActivityIntent = new IntentBuilder().from(this).to(MainActivity.class).withExtras(bundle).intent;

                // The request code is the shop id and FLAG_UPDATE_CURRENT is set, so every
                // notification shares one PendingIntent whose extras are replaced by the latest
                // event; tapping an older notification then opens with the newest bundle.
                PendingIntent notificationIntent = PendingIntent.getActivity(this, AppConfig.getInstance().getShopId(), mainActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                // The text and the ticker both show the geo name, the title is the app name, and
                // the notification uses the default sound and the launcher icon.
                builder.notificationBuilder.setContentText(geoName);
                builder.notificationBuilder.setContentIntent(notificationIntent);
                builder.notificationBuilder.setTicker(lbsGeoModel.getGeoName());
                builder.notificationBuilder.setContentTitle(getString(AppResources.string.app_name));
                builder.notificationBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
                Resources resources = getResources();
                builder.notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(resources, AppResources.mipmap.ic_launcher));
                builder.notificationBuilder.setChannelId("torlanix-notification");

                Notification notification = builder.notificationBuilder.build();
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                NotificationHelper.createNotificationChannel(this);
                // The notification id is the fixed numeric value of FLAG_UPDATE_CURRENT, so each
                // new geofence notification replaces the one still showing.
                notificationManager.notify(PendingIntent.FLAG_UPDATE_CURRENT, notification);

                break;

            // Every transition other than enter is only logged.
            default:
                AppLogger.log("O2OLBSIntentService is GEOFENCE_DEFAULT");
                break;
        }
    }
}
