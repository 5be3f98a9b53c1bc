package com.torlanix.data;

import com.google.gson.Gson;
import com.torlanix.data.aes.AesCipher;

/**
 * The web-service configuration the app builds once at start (see Builder): the shop, the host of
 * each server and the switches that shape the HTTP clients.
 */
public class TorlaNixWSConfig {

    public static final Gson sGson = GsonProvider.gson;

    public final int shopId;
    public final String webApiServer;
    public final String appDomainServer;
    public final String api2Server;
    public final String cdnServer;
    public final String ecouponServer;
    public final String websiteDomain;
    public final String trackDomain;
    public final String cmsServerHostName;
    public final String appCdnServer;
    public final String graphQLHostName;
    public final AesCipher aesCipher;
    public final ApiLoggerConfig logger;
    public final String appVer;
    public final boolean dataDroidLogEnabled;
    public final boolean sslEnabled;
    public final boolean overrideHostNameVerify;
    public final boolean locationMemberModule;
    public final boolean debug;

    TorlaNixWSConfig(Builder builder) {
        this.shopId = builder.shopId;
        this.webApiServer = builder.webApiServer;
        this.appDomainServer = builder.appDomainServer;
        this.api2Server = builder.api2Server;
        this.cdnServer = builder.cdnServer;
        this.ecouponServer = builder.ecouponServer;
        this.websiteDomain = builder.websiteDomain;
        this.trackDomain = builder.trackDomain;
        this.cmsServerHostName = builder.cmsServerHostName;
        this.appCdnServer = builder.appCdnServer;
        this.graphQLHostName = builder.graphQLHostName;
        this.aesCipher = builder.aesCipher;
        this.logger = builder.logger;
        this.appVer = builder.appVer;
        this.dataDroidLogEnabled = builder.dataDroidLogEnabled;
        this.sslEnabled = builder.sslEnabled;
        this.overrideHostNameVerify = builder.overrideHostNameVerify;
        this.locationMemberModule = builder.locationMemberModule;
        this.debug = builder.debug;
    }

    /**
     * The root URL of a host: https while SSL is on, plain http otherwise (the build with logging
     * on turns SSL off).
     */
    public final String baseUrl(String host) {
        return (this.sslEnabled ? "https://" : "http://") + host + "/";
    }
}
