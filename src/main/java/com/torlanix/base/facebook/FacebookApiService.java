package com.torlanix.base.facebook;

import com.torlanix.base.facebook.model.FBDataList;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The Facebook Graph API, built by RetrofitServiceFactory and kept by FacebookServiceHolder.
 */
public interface FacebookApiService {

    /**
     * The newest posts of a page, at most limit of them.
     */
    @GET("{pageId}/posts")
    Flowable<FBDataList> getPosts(@Path("pageId") String pageId, @Query("limit") int limit);
}
