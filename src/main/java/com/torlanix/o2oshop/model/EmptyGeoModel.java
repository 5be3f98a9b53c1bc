package com.torlanix.o2oshop.model;

import com.torlanix.data.model.o2o.O2OLBSGeoModel;

/**
 * Stands for "no geofence".
 */
public class EmptyGeoModel extends O2OLBSGeoModel {
}
