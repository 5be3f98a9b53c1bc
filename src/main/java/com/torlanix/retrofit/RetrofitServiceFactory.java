package com.torlanix.retrofit;

import android.content.Context;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.subscription.WebSocketSubscriptionTransport;
import com.torlanix.AppContextHolder;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.facebook.FacebookApiService;
import com.torlanix.data.GsonProvider;
import com.torlanix.data.TorlaNixData;
import com.torlanix.data.TorlaNixWSConfig;
import com.torlanix.retrofit.apiservice.Api2Service;
import com.torlanix.retrofit.apiservice.AppCdnService;
import com.torlanix.retrofit.apiservice.CdnService;
import com.torlanix.retrofit.apiservice.CmsService;
import com.torlanix.retrofit.apiservice.DynamicApiService;
import com.torlanix.retrofit.apiservice.ECouponService;
import com.torlanix.retrofit.apiservice.LoginApiService;
import com.torlanix.retrofit.apiservice.TrackService;
import com.torlanix.retrofit.apiservice.WebApiService;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services and the GraphQL clients. A service built without a configuration
 * takes the one given to TorlaNixData.init; each base URL is https while SSL is on, plain http
 * otherwise.
 */
public class RetrofitServiceFactory {

    /** A String answer is the raw body text; every other type is read as JSON. */
    private static final Converter.Factory RAW_STRING = new Converter.Factory() {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                Retrofit retrofit) {
            return type == String.class ? (Converter<ResponseBody, String>) ResponseBody::string : null;
        }
    };

    private static <S> S create(Class<S> service, String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(RAW_STRING)
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
                .build()
                .create(service);
    }

    /**
     * Builds the CDN service again, for the CDN domain now held by AppConfig, with the app's
     * client.
     */
    public static CdnService create(Context context) {
        return createCdnService(AppContextHolder.instance.okHttpClient);
    }

    public static WebApiService createWebApiService(TorlaNixWSConfig config, OkHttpClient client) {
        return create(WebApiService.class, config.baseUrl(config.webApiServer), client);
    }

    public static Api2Service createApi2Service(TorlaNixWSConfig config, OkHttpClient client) {
        return create(Api2Service.class, config.baseUrl(config.api2Server), client);
    }

    public static ECouponService createECouponService(TorlaNixWSConfig config, OkHttpClient client) {
        return create(ECouponService.class, config.baseUrl(config.ecouponServer), client);
    }

    public static TrackService createTrackService(TorlaNixWSConfig config, OkHttpClient client) {
        return create(TrackService.class, config.baseUrl(config.trackDomain), client);
    }

    public static CmsService createCmsService(TorlaNixWSConfig config, OkHttpClient client) {
        return create(CmsService.class, config.baseUrl(config.cmsServerHostName), client);
    }

    public static LoginApiService createLoginApiService(TorlaNixWSConfig config, OkHttpClient client) {
        return create(LoginApiService.class, config.baseUrl(config.websiteDomain), client);
    }

    /** The CDN service on the domain AppConfig holds (the API host until the shop names its own). */
    public static CdnService createCdnService(OkHttpClient client) {
        return create(CdnService.class, TorlaNixData.config.baseUrl(AppConfig.getApiHost()), client);
    }

    public static AppCdnService createAppCdnService(OkHttpClient client) {
        return create(AppCdnService.class, TorlaNixData.config.baseUrl(TorlaNixData.config.appCdnServer), client);
    }

    /** Its calls carry their own full URL; the web API host is only Retrofit's required base. */
    public static DynamicApiService createDynamicApiService(OkHttpClient client) {
        return create(DynamicApiService.class, TorlaNixData.config.baseUrl(TorlaNixData.config.webApiServer), client);
    }

    public static FacebookApiService createFacebookApiService(OkHttpClient client) {
        return create(FacebookApiService.class, TorlaNixData.config.baseUrl("graph.facebook.com"), client);
    }

    public static ApolloClient createApolloClient(TorlaNixWSConfig config, OkHttpClient client) {
        return ApolloClient.builder()
                .serverUrl(config.baseUrl(config.graphQLHostName) + "graphql")
                .okHttpClient(client)
                .build();
    }

    /** The same endpoint, with subscriptions over a web socket. */
    public static ApolloClient createApolloSubscriptionClient(TorlaNixWSConfig config, OkHttpClient client) {
        String socketUrl = (config.sslEnabled ? "wss://" : "ws://") + config.graphQLHostName + "/graphql";
        return ApolloClient.builder()
                .serverUrl(config.baseUrl(config.graphQLHostName) + "graphql")
                .okHttpClient(client)
                .subscriptionTransportFactory(new WebSocketSubscriptionTransport.Factory(socketUrl, client))
                .build();
    }
}
