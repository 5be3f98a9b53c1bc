package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.pythia.PythiaConfig;

import io.reactivex.Flowable;
import retrofit2.http.GET;

/**
 * The app's own configuration files on the app CDN.
 */
public interface AppCdnService {

    @GET("config/pythia.json")
    Flowable<PythiaConfig> getPythiaConfig();
}
