/*
 * Declares the Retrofit requests to the CMS server: the shop's CMS state, the main page and other
 * page themes, the sidebar, and composed sale page data. The GET calls carry everything in the
 * path. The two compose calls POST a body serialized by the configured converter and pass the shop
 * id as a query parameter. Each returns a Flowable that sends its request only once subscribed.
 */
package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.cms.attribute.customsidebar.CmsSidebarInfo;
import com.torlanix.data.model.startup.CmsState;
import com.torlanix.data.model.cms.CmsTheme;
import com.torlanix.data.model.cms.CmsComposeRequestData;
import com.torlanix.data.model.cms.compose.CmsComposeDataBySalePageId;
import com.torlanix.data.model.cms.compose.CmsComposeDataByCategoryId;
import retrofit2.http.Query;
import retrofit2.http.POST;
import retrofit2.http.Body;
import java.util.List;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The CMS server (cmsServerHostName).
 */
public interface CmsService {

    /**
     * The shop id is the only input and is set into the path.
     */
    @GET("cms/shop/{shopId}/state")
    Flowable<CmsState> getCmsState(@Path("shopId") int shopId);

    /**
     * Same path pattern as getCmsState. The reply maps to CmsTheme, the same model getCmsTheme
     * returns.
     */
    @GET("cms/shop/{shopId}/mainpage")
    Flowable<CmsTheme> getCmsMainPageTheme(@Path("shopId") int shopId);

    /**
     * A custom or hidden page (type "custom" or "hidden") by its page key.
     */
    @GET("cms/shop/{shopId}/{type}/{pageKey}")
    Flowable<CmsTheme> getCmsTheme(@Path("shopId") int shopId, @Path("type") String type,
            @Path("pageKey") String pageKey);

    /**
     * The id list becomes the request body through the converter, and shopId goes in the query,
     * e.g. cms/compose/salepage?shopId=5.
     */
    @POST("cms/compose/salepage")
    Flowable<CmsComposeDataBySalePageId> getCmsSalePages(@Body List<Integer> salePageIds, @Query("shopId") int shopId);

    /**
     * Same split as getCmsSalePages, except the body is a CmsComposeRequestData object.
     */
    @POST("cms/compose/category")
    Flowable<CmsComposeDataByCategoryId> getCmsCategorySalePages(@Body CmsComposeRequestData request,
            @Query("shopId") int shopId);

    /** The shop's CMS settings of the side drawer. */
    @GET("cms/shop/{shopId}/sidebar")
    Flowable<CmsSidebarInfo> getCmsSidebarInfo(@Path("shopId") int shopId);
}
