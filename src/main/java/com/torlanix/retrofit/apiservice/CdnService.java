/*
 * Declares one Retrofit GET for censor information, keyed by a region and a shop id in the path.
 */
package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.censor.CensorInfo;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Data the shop serves from its CDN domain.
 */
public interface CdnService {

    /**
     * appVer is left out when null, while the int versionCode is always sent. A slash inside
     * region is URL-encoded rather than splitting the path.
     */
    @GET("cdn/censor/{region}/{shopId}")
    Flowable<CensorInfo> getCensorInfo(@Path("region") String region, @Path("shopId") int shopId,
            @Query("appVer") String appVer, @Query("versionCode") int versionCode);
}
