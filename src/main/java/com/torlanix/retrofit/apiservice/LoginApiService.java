package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.login.LoginReturnCode;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import com.torlanix.data.model.apiresponse.ReturnCode;

import io.reactivex.Flowable;
import retrofit2.http.GET;

/**
 * The member login API on the shop's web site, called through the login client.
 */
public interface LoginApiService {

    @GET("api/member/loginstatus")
    Flowable<ReturnCode> checkLoginMemberStatus();

    /** Logs the member in; the session token comes back in the X-Member-Token header. */
    @FormUrlEncoded
    @POST("api/member/login")
    Flowable<LoginReturnCode> login(@Field("shopId") int shopId, @Field("account") String account,
            @Field("password") String password);

    /** Ends the session of that token ("Bearer <token>"). */
    @POST("api/member/logout")
    Flowable<ReturnCode> logout(@Header("Authorization") String authorization);
}
