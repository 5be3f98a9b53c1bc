package com.torlanix.o2oshop.geofence;

import com.torlanix.data.model.o2o.O2OLBSGeoModel;

import java.util.Comparator;

/**
 * Orders geofences by their priority, the first (1) first.
 */
class GeofencePriorityComparator implements Comparator<O2OLBSGeoModel> {

    @Override
    public int compare(O2OLBSGeoModel a, O2OLBSGeoModel b) {
        return Integer.compare(a.getPriority(), b.getPriority());
    }
}
