/*
 * Finds the stored geofence models whose geofence id is among the request ids of the geofences
 * that triggered, and returns them in stored order. The store is opened on AppContextHolder's
 * application context and closed in finally, even when loading throws.
 */
package com.torlanix.o2oshop.geofence;

import com.google.android.gms.location.Geofence;
import com.torlanix.AppContextHolder;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;
import com.torlanix.o2oshop.geofence.store.GeofenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The kept geofence models of the geofences that triggered.
 */
class GeofenceFilter {

    List<O2OLBSGeoModel> filter(List<Geofence> triggeringGeofences) {
        List<String> ids = new ArrayList<>();
        for (Geofence geofence : triggeringGeofences) {
            ids.add(geofence.getRequestId());
        }
        GeofenceStore store = new GeofenceStore(AppContextHolder.appContext);
        List<O2OLBSGeoModel> matched = new ArrayList<>();
        try {
            // Each stored model is added at most once, however many triggers share its id. A model
            // whose id matched no trigger is left out.
            for (O2OLBSGeoModel model : store.load()) {
                if (ids.contains(model.getGeofenceId())) {
                    matched.add(model);
                }
            }
        } finally {
            store.close();
        }
        return matched;
    }
}
