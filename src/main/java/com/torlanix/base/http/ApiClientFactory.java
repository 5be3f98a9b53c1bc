package com.torlanix.base.http;

import com.torlanix.data.TorlaNixWSConfig;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Builds the app's OkHttp clients.
 */
public class ApiClientFactory {

    /**
     * Application interceptors run in list order, then the network interceptors. When the
     * configuration overrides host-name verification, every host name is accepted.
     */
    public static OkHttpClient createClient(TorlaNixWSConfig config, List<Interceptor> interceptors,
            List<Interceptor> networkInterceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        builder.interceptors().addAll(interceptors);
        builder.networkInterceptors().addAll(networkInterceptors);
        if (config.overrideHostNameVerify) {
            builder.hostnameVerifier((hostname, session) -> true);
        }
        return builder.build();
    }
}
