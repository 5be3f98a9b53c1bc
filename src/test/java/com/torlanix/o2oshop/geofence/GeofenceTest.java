/*
 * Runs the geofence registration service against a faked location and the test server, then feeds
 * a geofence enter event to the intent service. Registered geofences are read back from
 * GeofenceStore through saved(). register polls that store because the fetch finishes off the test
 * thread. The notification's tap intent is then launched to show that it opens the store list.
 */
package com.torlanix.o2oshop.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.Geofence;
import com.torlanix.ShopTestBase;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;
import com.torlanix.link.AppLogger;
import com.torlanix.o2oshop.geofence.store.GeofenceStore;
import com.torlanix.o2oshop.location.StoreListTest;
import com.torlanix.start.AppStart;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Geofence registration (O2OLBSServiceByGMS) and its notification (O2OLBSIntentService). */
public class GeofenceTest extends ShopTestBase {

    /**
     * Opens the store, loads every saved geofence and closes the store in finally, so a failing
     * load still releases it.
     */
    private static List<O2OLBSGeoModel> saved() {
        GeofenceStore store = new GeofenceStore(RuntimeEnvironment.getApplication());
        try {
            return store.load();
        } finally {
            store.close();
        }
    }

    /** Starts the service and connects it as Play services would, then waits for the fetch. */
    private static void register() throws Exception {
        // create and startCommand alone do not connect; onConnected(null) is the callback Play
        // services would make, and it starts the fetch.
        ServiceController<O2OLBSServiceByGMS> service = Robolectric.buildService(O2OLBSServiceByGMS.class)
                .create().startCommand(0, 1);
        service.get().onConnected(null);
        // Polls up to 100 times with 50 ms sleeps, about five seconds, until the store holds
        // geofences; if it already holds some from an earlier registration, the loop ends at once.
        for (int i = 0; i < 100 && saved().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle runs any main-thread work left after the save, before the service is
        // destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        service.destroy();
    }

    @Test
    public void registrationFetchesNearbyGeofencesAndSavesThem() throws Exception {
        StoreListTest.locateAt(24.1630, 120.6400);
        register();
        List<O2OLBSGeoModel> models = saved();
        assertEquals(4, models.size());
        // This geofence is saved first; its id joins the LBS id and the store name with a slash.
        assertEquals("門市到店禮/台中西屯門市", models.get(0).getGeofenceId());
        assertEquals(1, models.get(0).getPriority());
        assertEquals(300f, models.get(0).getRadius(), 0);
    }

    @Test
    public void failedFetchAndNoPermissionKeepTheSavedGeofences() throws Exception {
        StoreListTest.locateAt(24.1630, 120.6400);
        register();
        // The second registration runs with a store removed and the server stopped, so its fetch
        // fails, and the four saved geofences must remain.
        server.data().getAsJsonArray("stores").remove(0);
        server.stop();
        register();
        assertEquals(4, saved().size());

        // With location permission denied, starting the service must leave the saved list in
        // place.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildService(O2OLBSServiceByGMS.class).create().startCommand(0, 1);
        assertEquals("門市到店禮/台中西屯門市", saved().get(0).getGeofenceId());
    }

    @Test
    public void enterTransitionNotifiesAndTapOpensStoreList() throws Exception {
        StoreListTest.locateAt(25.0339, 121.568);
        register();
        O2OLBSGeoModel model = saved().get(1);
        // Geofence events carry their fences as serialized SafeParcelable bytes under the list
        // extra, next to the transition type.
        ArrayList<byte[]> fences = new ArrayList<>();
        fences.add(SafeParcelableSerializer.serializeToBytes((SafeParcelable) AppLogger.toGeofence(model)));
        // Two fences are entered at once, yet only one notification is expected.
        fences.add(SafeParcelableSerializer.serializeToBytes((SafeParcelable) AppLogger.toGeofence(saved().get(0))));
        Intent event = new Intent(RuntimeEnvironment.getApplication(), O2OLBSIntentService.class)
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences);
        Robolectric.buildIntentService(O2OLBSIntentService.class, event).create().handleIntent();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("歡迎光臨！到店出示 App 即享門市好禮", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The saved intent behind the notification's content intent carries the LBS id and
        // location id that the store list receives.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals("門市到店禮", tap.getStringExtra("com.torlanix.o2o.lbsId"));
        assertEquals("台北信義門市", tap.getStringExtra("com.torlanix.o2o.locationId"));
        Activity top = settle(AppStart.launch(tap, controllers));
        // list throws an AssertionError if the launched screen holds no store list.
        StoreListTest.list(top);
    }
}
