/*
 * Each method returns Flowable.empty(), so a subscriber gets onComplete at once and never gets
 * onNext or onError.
 */
package com.torlanix.retrofit;

import com.torlanix.data.model.newlbs.DONETLbsList;
import com.torlanix.data.model.newo2o.CityAreaListRoot;
import com.torlanix.data.model.newo2o.LocationDetailRoot;
import com.torlanix.data.model.newo2o.LocationListByCityRoot;
import com.torlanix.data.model.newo2o.LocationListRoot;
import com.torlanix.retrofit.apiservice.Api2Service;

import io.reactivex.Flowable;

/**
 * Stands in for the API2 service when the location features are off: every request completes
 * without an answer.
 */
public class EmptyApi2Service implements Api2Service {

    @Override
    public Flowable<LocationListRoot> getLocationList(int shopId, Double lat, Double lng) {
        // Callers that act only in onNext see nothing for the location, city-area or detail calls.
        // Code that waits for an answer has to handle completion without one.
        return Flowable.empty();
    }

    @Override
    public Flowable<LocationListByCityRoot> getLocationListByCity(int shopId, int cityId, int startIndex, int maxCount) {
        return Flowable.empty();
    }

    @Override
    public Flowable<LocationListByCityRoot> getLocationListByArea(int shopId, int areaId, int startIndex, int maxCount) {
        return Flowable.empty();
    }

    @Override
    public Flowable<LocationListByCityRoot> getOverseaLocationList(int shopId, int startIndex, int maxCount) {
        return Flowable.empty();
    }

    @Override
    public Flowable<CityAreaListRoot> getCityAreaList(int shopId) {
        return Flowable.empty();
    }

    @Override
    public Flowable<LocationDetailRoot> getLocationDetail(int shopId, int locationId) {
        return Flowable.empty();
    }

    @Override
    public Flowable<DONETLbsList> getLbsList(int shopId, Double lat, Double lng) {
        return Flowable.empty();
    }
}
