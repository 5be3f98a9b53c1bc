/*
 * Collects the web-service settings through chainable setters, each of which returns this. build
 * passes the builder to TorlaNixWSConfig's constructor, which copies every field. Setters called
 * afterwards do not change a config that has already been built, but the cipher and logger objects
 * are shared by reference. The fields are package-private so that constructor can read them
 * directly.
 */
package com.torlanix.data;

import com.torlanix.data.aes.AesCipher;

/**
 * Fluent builder of the TorlaNixWSConfig. A host left unset stays empty, so an empty GraphQL
 * host name means no GraphQL client.
 */
public class Builder {

    /**
     * The shop id is set only through the constructor.
     */
    final int shopId;
    /**
     * Unset hosts are empty strings, not null.
     */
    String webApiServer = "";
    String appDomainServer = "";
    String api2Server = "";
    String cdnServer = "";
    String ecouponServer = "";
    String websiteDomain = "";
    String trackDomain = "";
    String cmsServerHostName = "";
    String appCdnServer = "";
    String graphQLHostName = "";
    /**
     * The cipher and logger have no default and stay null unless set.
     */
    AesCipher aesCipher;
    ApiLoggerConfig logger;
    String appVer = "";
    boolean dataDroidLogEnabled;
    boolean sslEnabled = true;
    /**
     * Without their setters, these three flags stay false.
     */
    boolean overrideHostNameVerify;
    boolean locationMemberModule;
    boolean debug;

    public Builder(int shopId) {
        this.shopId = shopId;
    }

    public Builder webApiServer(String host) {
        this.webApiServer = host;
        return this;
    }

    public Builder appDomainServer(String host) {
        this.appDomainServer = host;
        return this;
    }

    public Builder api2Server(String host) {
        this.api2Server = host;
        return this;
    }

    public Builder cdnServer(String host) {
        this.cdnServer = host;
        return this;
    }

    public Builder ecouponServer(String host) {
        this.ecouponServer = host;
        return this;
    }

    public Builder websiteDomain(String host) {
        this.websiteDomain = host;
        return this;
    }

    public Builder trackDomain(String host) {
        this.trackDomain = host;
        return this;
    }

    public Builder aesCipher(AesCipher aesCipher) {
        this.aesCipher = aesCipher;
        return this;
    }

    public Builder logger(ApiLoggerConfig logger) {
        this.logger = logger;
        return this;
    }

    public Builder appVer(String appVer) {
        this.appVer = appVer;
        return this;
    }

    public Builder enableDataDroidLog(boolean enabled) {
        this.dataDroidLogEnabled = enabled;
        return this;
    }

    public Builder enableSSL(boolean enabled) {
        this.sslEnabled = enabled;
        return this;
    }

    public Builder isOverrideHostNameVerify(boolean override) {
        this.overrideHostNameVerify = override;
        return this;
    }

    public Builder locationMemberModule(boolean enabled) {
        this.locationMemberModule = enabled;
        return this;
    }

    public Builder isDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public Builder cmsServerHostName(String host) {
        this.cmsServerHostName = host;
        return this;
    }

    public Builder appCdnServer(String host) {
        this.appCdnServer = host;
        return this;
    }

    public Builder graphQLHostName(String host) {
        this.graphQLHostName = host;
        return this;
    }

    /**
     * Each call makes a new config from the builder's current values, so build can be called more
     * than once.
     */
    public TorlaNixWSConfig build() {
        return new TorlaNixWSConfig(this);
    }
}
