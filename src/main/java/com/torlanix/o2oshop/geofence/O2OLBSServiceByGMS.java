/*
 * Background service that keeps the shop's geofences registered with Google Play services. On each
 * start with LBS enabled it asks LocationManager2 for location permission. On grant it starts
 * location updates and connects a GoogleApiClient; on denial it tries the geofences cached in
 * GeofenceStore. Once connected, onConnected fetches the shop's LBS list, with the last location's
 * coordinates when location is available and without them otherwise, then saves the result to the
 * store and registers it; a failed fetch falls back to the cache. Registration happens only while
 * the client is connected, transitions go to O2OLBSIntentService, and onDestroy tears down the
 * client, subscriptions and store.
 */
package com.torlanix.o2oshop.geofence;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.torlanix.AppContextHolder;
import com.torlanix.base.censor.LocationManager2;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.utils.PlayServicesUtils;
import com.torlanix.data.model.newlbs.DONETLbsList;
import com.torlanix.data.model.newlbs.LBSDatum;
import com.torlanix.data.model.newlbs.LocationList;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;
import com.torlanix.link.AppLogger;
import com.torlanix.link.LbsInitializer;
import com.torlanix.o2oshop.O2OPermissionChecker;
import com.torlanix.o2oshop.geofence.store.GeofenceStore;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subscribers.DisposableSubscriber;

public class O2OLBSServiceByGMS extends Service
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Null until connectGoogleApi builds it with Play Services available, and set back to null in
     * onDestroy; each use goes through a null check.
     */
    GoogleApiClient googleApiClient;
    /**
     * Created with the application context when the service object is built and closed in
     * onDestroy; it holds the last saved list of geo models for registering without a fresh fetch.
     */
    GeofenceStore geofenceStore = new GeofenceStore(AppContextHolder.appContext);
    /**
     * Holds the LBS fetch subscriptions so that onDestroy can cancel any still running.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client is disconnected before the reference is dropped, and subscriptions are
        // disposed before the store closes, so fetch callbacks stop before the store they use is
        // closed.
        disconnectGoogleApi();
        googleApiClient = null;
        disposables.dispose();
        geofenceStore.close();
    }

    final boolean isGoogleApiConnected() {
        if (googleApiClient != null) {
            return googleApiClient.isConnected();
        } else {
            return false;
        }
    }

    final void disconnectGoogleApi() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // When LBS is off, the service does nothing here but is still sticky.
        if (AppConfig.hasLbs()) {
            // The callback may fire after this method returns; on grant, location updates start
            // before the client connects, and onConnected continues the flow.
            LocationManager2.getInstance().requestPermission(new LocationManager2.PermissionClient() {
                @Override
                public void onPermissionGranted() {
                    startLocationUpdates();
                    connectGoogleApi();
                }

                // On denial the cache is tried, but registration needs a connected client, so it
                // only takes effect if a client from an earlier start is still connected.
                @Override
                public void onPermissionDenied() {
                    //Permission denied
                    registerCachedGeofences();
                }
            });
            LbsInitializer.init(getApplicationContext());
        }

        // START_STICKY asks the system to recreate the service after it is killed and to call
        // onStartCommand again.
        return START_STICKY;
    }

    final void registerCachedGeofences() {
        // load may return null or an empty list, and either leaves the registered geofences as
        // they are.
        List<O2OLBSGeoModel> o2OLBSGeoModelList = geofenceStore.load();
        if (o2OLBSGeoModelList != null && o2OLBSGeoModelList.size() > 0) {
            registerGeofences(o2OLBSGeoModelList);
        }
    }

    final void registerGeofences(List<O2OLBSGeoModel> o2OLBSGeoModelList) {
        Intent intent = new Intent(this, O2OLBSIntentService.class);
        // The shop id as request code with FLAG_UPDATE_CURRENT keeps a single PendingIntent for the
        // transition service across every registration.
        PendingIntent geofencePendingIntent = PendingIntent.getService(this, AppConfig.getInstance().getShopId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        addGeofences(toGeofences(o2OLBSGeoModelList), geofencePendingIntent);
    }

    private void addGeofences(List<Geofence> geofences, PendingIntent geofencePendingIntent) {
        // Without a connected client the geofences are skipped, and nothing here retries them.
        if (!isGoogleApiConnected()) {
            return;
        }

        // All geofences are sent in one request, and the result of the request is not observed.
        GeofencingRequest geofencingRequest = new GeofencingRequest.Builder().addGeofences(geofences).build();
        LocationServices.GeofencingApi.addGeofences(googleApiClient, geofencingRequest, geofencePendingIntent);
    }

    private static List<Geofence> toGeofences(List<O2OLBSGeoModel> o2OLBSGeoModelList) {
        List<Geofence> geofences = new ArrayList<>();
        for (O2OLBSGeoModel model : o2OLBSGeoModelList) {
            // One Geofence is built per model, in list order.
            geofences.add(AppLogger.toGeofence(model));
        }
        return geofences;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onConnected(Bundle bundle) {

        // The connection arrives asynchronously, so the LBS setting and the permission are checked
        // again here.
        if (!AppConfig.hasLbs()) {
            return;
        }

        O2OPermissionChecker permissionChecker = new O2OPermissionChecker();
        if (!permissionChecker.hasLocationPermission(this)) {
            registerCachedGeofences();
            return;
        }

        // The last location is read before the availability check but used only when location is
        // available.
        Location location = LocationManager2.getInstance().getLastLocation();

        //Todo revise this user to enable gps please
        if (!LocationManager2.getInstance().isLocationAvailable()) {

            // Without an available location, the list is fetched with null coordinates.
            disposables.add(TorlaNixApiClient.getLbsList(AppConfig.getInstance().getShopId(), null, null)
                    .subscribeWith(new DisposableSubscriber<DONETLbsList>() {

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            registerCachedGeofences();
                        }

                        @Override
                        public void onNext(DONETLbsList lbsList) {
                            saveAndRegisterGeofences(lbsList);
                        }
                    }));


            return;
        }

        // With an available location, its coordinates go along with the shop id; both branches
        // handle results the same way.
        disposables.add(TorlaNixApiClient.getLbsList(AppConfig.getInstance().getShopId(), location.getLatitude(), location.getLongitude()).subscribeWith(new DisposableSubscriber<DONETLbsList>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable t) {
                registerCachedGeofences();
            }

            @Override
            public void onNext(DONETLbsList lbsList) {
                saveAndRegisterGeofences(lbsList);
            }
        }));
    }

    private void connectGoogleApi() {
        // Reconnect if a previous connection is still open
        if (isGoogleApiConnected()) {
            disconnectGoogleApi();
        }
        // If Play Services is missing, no new client is built; a client from an earlier call, if
        // any, is connected again instead, and with none nothing happens.
        if (PlayServicesUtils.isAvailable(this)) {
            googleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    private void startLocationUpdates() {
        LocationManager2.getInstance().startLocationUpdates();
    }

    private void saveAndRegisterGeofences(DONETLbsList lbsList) {
        // Only a response with at least one location list is saved, so a null or empty response
        // leaves the cache as it was; getDatum() is expected to be non-null.
        if (lbsList != null && lbsList.getDatum().getLocationLists() != null
                && lbsList.getDatum().getLocationLists().size() > 0) {
            List<O2OLBSGeoModel> o2OLBSGeoModelList = new ArrayList<>();
            LBSDatum datum = lbsList.getDatum();
            if (datum.getLocationLists() != null) {
                for (LocationList locationList : datum.getLocationLists()) {
                    // Each LocationList becomes one model that also receives the shared datum; for
                    // example, a response with three location lists yields three geofences.
                    o2OLBSGeoModelList.add(O2OLBSGeoModel.Builder(locationList, datum));
                }
            }
            // Saving comes before registration, so the cache is current even when registration is
            // skipped because the client is not connected.
            geofenceStore.save(o2OLBSGeoModelList);
            if (o2OLBSGeoModelList.size() > 0) {
                registerGeofences(o2OLBSGeoModelList);
            }
        }
    }

    /**
     * Suspension and connection failure are ignored; nothing reconnects or falls back from here.
     */
    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
