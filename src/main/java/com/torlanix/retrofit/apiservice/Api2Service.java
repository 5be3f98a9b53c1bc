/*
 * Declares the Retrofit requests for one shop's store locations and location-based listings.
 * Retrofit builds an implementation from these annotations: it fills each {placeholder} in the
 * relative path from the matching @Path argument and appends the @Query arguments. Each call
 * returns a Flowable, so no request is sent until something subscribes to it.
 */
package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.newlbs.DONETLbsList;
import com.torlanix.data.model.newo2o.CityAreaListRoot;
import com.torlanix.data.model.newo2o.LocationDetailRoot;
import com.torlanix.data.model.newo2o.LocationListByCityRoot;
import com.torlanix.data.model.newo2o.LocationListRoot;
import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The shop's second API (api2Server), used by the store-location features.
 */
public interface Api2Service {

    /**
     * lat and lng are boxed Doubles. A null coordinate leaves that query parameter out, so the
     * request goes out with only the other one, or with neither.
     */
    @GET("api2/location/{shopId}/nearby")
    Flowable<LocationListRoot> getLocationList(@Path("shopId") int shopId, @Query("lat") Double lat,
            @Query("lng") Double lng);

    /**
     * Paged by two primitive ints, which are always sent. For example, city 8 with startIndex 0
     * and maxCount 20 gives city/8?startIndex=0&maxCount=20.
     */
    @GET("api2/location/{shopId}/city/{cityId}")
    Flowable<LocationListByCityRoot> getLocationListByCity(@Path("shopId") int shopId, @Path("cityId") int cityId,
            @Query("startIndex") int startIndex, @Query("maxCount") int maxCount);

    /**
     * Same paging and response model as the city call, keyed by area id in the path instead.
     */
    @GET("api2/location/{shopId}/area/{areaId}")
    Flowable<LocationListByCityRoot> getLocationListByArea(@Path("shopId") int shopId, @Path("areaId") int areaId,
            @Query("startIndex") int startIndex, @Query("maxCount") int maxCount);

    /**
     * No region id is in the path; only the shop id and the same paging are sent.
     */
    @GET("api2/location/{shopId}/oversea")
    Flowable<LocationListByCityRoot> getOverseaLocationList(@Path("shopId") int shopId,
            @Query("startIndex") int startIndex, @Query("maxCount") int maxCount);

    @GET("api2/location/{shopId}/cityarea")
    Flowable<CityAreaListRoot> getCityAreaList(@Path("shopId") int shopId);

    @GET("api2/location/{shopId}/store/{locationId}")
    Flowable<LocationDetailRoot> getLocationDetail(@Path("shopId") int shopId, @Path("locationId") int locationId);

    /**
     * As with the nearby call, a null lat or lng drops that query parameter.
     */
    @GET("api2/lbs/{shopId}")
    Flowable<DONETLbsList> getLbsList(@Path("shopId") int shopId, @Query("lat") Double lat, @Query("lng") Double lng);
}
