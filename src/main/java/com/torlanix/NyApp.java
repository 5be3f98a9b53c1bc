/*
 * Sets up the process before any screen runs. attachBaseContext wraps the base context and
 * installs MultiDex. onCreate then loads AppConfig and uses its values to start crash reporting,
 * analytics, the event bus and the session, and to build the API configuration, two OkHttp clients
 * and the Retrofit and Apollo services handed to TorlaNixApiClient. Shared objects go into static
 * holders and into appComponents, whose inner classes supply the error handler, interceptors and
 * activity callbacks. Feature modules are not built here: each getter loads its module class by
 * name on first call and caches it. The order in onCreate matters because later steps read what
 * earlier ones stored.
 */
package com.torlanix;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.apollographql.apollo.ApolloClient;
import com.crashlytics.android.Crashlytics;
import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.torlanix.analytics.AnalyticsInitializer;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.analytics.TrackingLogger;
import com.torlanix.base.storage.ApplicationHolder;
import com.torlanix.base.censor.AdultCensorManager;
import com.torlanix.base.config.AnalyticsHelper;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.facebook.FacebookApiService;
import com.torlanix.base.facebook.FacebookSdkInitializer;
import com.torlanix.base.facebook.FacebookServiceHolder;
import com.torlanix.base.hooks.api.ApiLoggerHolder;
import com.torlanix.base.hooks.error.ErrorHandlerHolder;
import com.torlanix.base.tracking.ga.GaTracker;
import com.torlanix.base.http.ApiClientFactory;
import com.torlanix.base.modules.CoreModule;
import com.torlanix.base.modules.ModuleAccessor;
import com.torlanix.base.modules.ModuleProvider;
import com.torlanix.base.modules.coupon.CouponModule;
import com.torlanix.base.modules.hotsale.HotSaleModule;
import com.torlanix.base.modules.info.InfoModule;
import com.torlanix.base.modules.login.LoginModule;
import com.torlanix.base.modules.promotion.PromotionModule;
import com.torlanix.base.modules.shoppingcart.ShoppingCartModule;
import com.torlanix.base.utils.BackgroundManager;
import com.torlanix.base.utils.ContextWrapperFactory;
import com.torlanix.base.utils.ShopHomeTemplateHolder;
import com.torlanix.base.utils.session.AppSessionHolder;
import com.torlanix.base.utils.session.AppSessionInfo;
import com.torlanix.base.utils.theme.ThemeManager;
import com.torlanix.cms.ICmsContext;
import com.torlanix.data.ApiLoggerConfig;
import com.torlanix.data.Builder;
import com.torlanix.data.TorlaNixData;
import com.torlanix.data.aes.AesCipher;
import com.torlanix.data.model.shopapp.home.ShopHomeTemplate;
import com.torlanix.logging.ApiLogger;
import com.torlanix.retrofit.EmptyApi2Service;
import com.torlanix.retrofit.EmptyTrackService;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.retrofit.RetrofitServiceFactory;
import com.torlanix.retrofit.apiservice.Api2Service;
import com.torlanix.retrofit.apiservice.AppCdnService;
import com.torlanix.retrofit.apiservice.CdnService;
import com.torlanix.retrofit.apiservice.CmsService;
import com.torlanix.retrofit.apiservice.DynamicApiService;
import com.torlanix.retrofit.apiservice.ECouponService;
import com.torlanix.retrofit.apiservice.LoginApiService;
import com.torlanix.retrofit.apiservice.TrackService;
import com.torlanix.retrofit.apiservice.WebApiService;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusBuilder;
import de.greenrobot.event.EventBusException;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Implements ModuleProvider and ModuleAccessor, so the feature modules and the core module can be
 * reached through the Application object itself.
 */
public class NyApp extends Application implements ModuleProvider, ModuleAccessor {

    private static final String TAG = "NyApp";

    /**
     * Stays null until getShoppingCartModule first succeeds. The other module fields below follow
     * the same lazy pattern with their own getters.
     */
    private ShoppingCartModule shoppingCartModule;

    private InfoModule infoModule;

    private PromotionModule promotionModule;

    private HotSaleModule hotSaleModule;

    private CouponModule couponModule;

    private LoginModule loginModule;

    /**
     * Assigned in attachBaseContext, so it exists before onCreate builds its inner-class
     * instances. onCreate also stores the API config, both OkHttp clients, the activity callback
     * and the CMS context in it.
     */
    private AppContextHolder appComponents;

    @Override
    protected void attachBaseContext(Context base) {
        // Built first, even before super.attachBaseContext, so the holder exists before anything
        // else in the lifecycle runs.
        appComponents = new AppContextHolder(this);
        // Robolectric reports this fingerprint, so under that test runner the base context is
        // attached unwrapped.
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            // Only the "none" flavor initialises ContextWrapperFactory with the raw base context
            // before wrapping it. Other flavors go straight to wrap.
            if (AppConfig.getInstance().flavor.equals("none")) {
                ContextWrapperFactory.init(base);
            }
            base = ContextWrapperFactory.wrap(base);
        }
        // Whichever context was chosen above, wrapped or not, becomes the Application's base
        // context.
        super.attachBaseContext(base);
        // MultiDex needs the base context already attached, so it runs after
        // super.attachBaseContext and before onCreate loads classes that may live in secondary dex
        // files.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Everything after this reads AppConfig, so it must be initialised first.
        AppConfig.init(this);

        // init config
        if (ApplicationHolder.application == null) {
            ApplicationHolder.application = new ApplicationHolder(this);
        }

        FacebookServiceHolder.init();
        FacebookSdkInitializer.init(AppContextHolder.application);

        // Initialize analytics
        AnalyticsInitializer.init(new AnalyticsInitializer.AnalyticsContext(AppContextHolder.application));

        // Initialize Crashlytics
        final Crashlytics crashlyticsKit = new Crashlytics.Builder().disabled(false).build();

        // Crashlytics is explicitly enabled and started through Fabric before the static
        // Crashlytics calls further down use it.
        Fabric.with(AppContextHolder.application, crashlyticsKit);

        // The same flag also decides whether StethoInterceptor is added to the network
        // interceptors below.
        if (AppConfig.isStethoEnabled()) {
            Stetho.initializeWithDefaults(AppContextHolder.application);
        }

        // init eventBus
        try {
            EventBusBuilder eventBusBuilder = EventBus.builder();
            // With this off, posting an event that no subscriber handles does not produce a
            // follow-up NoSubscriberEvent.
            eventBusBuilder.sendNoSubscriberEvent(false);
            // installDefaultEventBus throws EventBusException when a default bus already exists.
            // The catch swallows it, so the existing default bus stays in use.
            eventBusBuilder.installDefaultEventBus();
        } catch (EventBusException e) {
            // Ignore
        }

        // Injects the concrete loggers into the base-layer singletons, so tracking and API logging
        // there go through these implementations from now on.
        GaTracker.getInstance().logger = new TrackingLogger();
        ApiLoggerHolder.getInstance().logger = new ApiLogger();

        // init global object
        String currencySymbol = AppConfig.getCurrencySymbol();
        String priceFormat = AppConfig.getPriceFormat();
        // Currency symbol and price format are read once and held in the session singleton for
        // price display.
        final AppSessionInfo appSessionInfo = new AppSessionInfo(currencySymbol, priceFormat);
        AppSessionHolder.instance = new AppSessionHolder(appSessionInfo);

        IdManager idManager = new IdManager();
        // When the id is -1, no user identifier is set. Otherwise crash reports are tagged, for
        // example "MemberCardId:123" for id 123.
        if (idManager.getMemberCardId() != -1) {
            Crashlytics.setUserIdentifier("MemberCardId:" + idManager.getMemberCardId());
        }
        // The shop id and each configured host are attached as custom keys, so a crash report
        // shows which backend configuration was active.
        Crashlytics.getInstance().core
                .setInt("NyConfig.SHOP_ID", AppConfig.getInstance().getShopId());
        Crashlytics.getInstance().core
                .setString("NyConfig.API_SERVER_HOST_NAME", AppConfig.getWebApiHost());
        Crashlytics.getInstance().core
                .setString("NyConfig.API2_SERVER_HOST_NAME", AppConfig.getApi2Host());
        Crashlytics.getInstance().core
                .setString("NyConfig.CDN_SERVER_HOST_NAME", AppConfig.getApiHost());
        Crashlytics.getInstance().core
                .setString("NyConfig.WEB_SERVER_HOST_NAME", AppConfig.getShopHost());

        // Created as an inner instance of appComponents, so the handler is bound to that holder.
        ErrorHandlerHolder.getInstance().handler = appComponents.new ErrorHandler();

        // init api
        appComponents.apiConfig = new Builder(AppConfig.getInstance().getShopId()) //
                .webApiServer(AppConfig.getWebApiHost()) //
                .appDomainServer(AppConfig.getAppServiceHost()) //
                .api2Server(AppConfig.getApi2Host()) //
                .cdnServer(AppConfig.getApiHost()) //
                .ecouponServer(AppConfig.getECouponHost()) //
                .websiteDomain(AppConfig.getShopHost()) //
                .trackDomain(AppConfig.getTrackHost()) //
                .aesCipher(new AesCipher(AppConfig.getInstance().getKeyBytes(), AppConfig.getInstance().getSaltBytes(),
                        AppConfig.getInstance().getSecretBytes())) //
                .logger(new ApiLoggerConfig(Log.DEBUG)) //
                .appVer(AppConfig.getVersionName()) //
                .enableDataDroidLog(AppConfig.isDataDroidLogEnabled()) //
                .enableSSL(!AppConfig.isLogEnabled()) //
                .isOverrideHostNameVerify(AppConfig.isSslBypass())
                .locationMemberModule(AppConfig.hasLocationMember()) //
                .isDebug(false) //
                .cmsServerHostName(AppConfig.getApiHostFallback()) //
                .appCdnServer(AppConfig.getCdnHost())
                .graphQLHostName(AppConfig.getApiHostDefault())
                .build();

        // TorlaNixData.gson is read below, so TorlaNixData.init must run before the home template is
        // parsed.
        TorlaNixData.init(appComponents.apiConfig);

        AdultCensorManager.init(0);

        BackgroundManager.init(AppContextHolder.application, R.drawable.bg_default);

        // The default home template is parsed from JSON with TorlaNixData.gson. It is stored as the
        // template to use until another one is set.
        ShopHomeTemplateHolder.getInstance().template =
                TorlaNixData.gson.fromJson(AppContextHolder.getDefaultHomeTemplate(), ShopHomeTemplate.class);

        // Application interceptors run in list order on the request and in reverse order on the
        // response. Because the logger is added last, it logs the request after RequestInterceptor
        // and ZipInterceptor have run, and logs the response before UnZipInterceptor sees it.
        List<okhttp3.Interceptor> interceptors = new ArrayList<>();
        // Stays empty unless Stetho is enabled, so normally only the login client gets a network
        // interceptor.
        List<okhttp3.Interceptor> networkInterceptors = new ArrayList<>();

        interceptors.add(appComponents.new RequestInterceptor());

        interceptors.add(appComponents.new ZipInterceptor());
        interceptors.add(appComponents.new UnZipInterceptor());

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                appComponents.new HttpLoggingListener());
        // BODY logs request and response lines, headers and bodies, all routed to
        // HttpLoggingListener.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        interceptors.add(loggingInterceptor);

        if (AppConfig.isStethoEnabled()) {
            networkInterceptors.add(new StethoInterceptor());
        }

        // The main client. Most services below are built on it.
        appComponents.okHttpClient = ApiClientFactory.createClient(appComponents.apiConfig, interceptors,
                networkInterceptors);

        // When tracking is off, an EmptyTrackService is used instead, so a TrackService object is
        // passed to TorlaNixApiClient either way.
        final TrackService trackService = AppConfig.getInstance().trackEnabled ?
                RetrofitServiceFactory.createTrackService(appComponents.apiConfig, appComponents.okHttpClient) :
                new EmptyTrackService();

        final WebApiService webApiService = RetrofitServiceFactory.createWebApiService(appComponents.apiConfig,
                appComponents.okHttpClient);

        final DynamicApiService dynamicApiService = RetrofitServiceFactory
                .createDynamicApiService(appComponents.okHttpClient);

        // Same choice as for tracking: the LBS flag picks the real Api2Service or an
        // EmptyApi2Service.
        final Api2Service api2Service = AppConfig.getInstance().isLbsEnabled() ?
                RetrofitServiceFactory.createApi2Service(appComponents.apiConfig, appComponents.okHttpClient) :
                new EmptyApi2Service();

        final ECouponService eCouponService = RetrofitServiceFactory.createECouponService(appComponents.apiConfig,
                appComponents.okHttpClient);

        // The CDN, app CDN, Facebook and dynamic services are built from the client alone, without
        // apiConfig.
        final CdnService cdnService = RetrofitServiceFactory.createCdnService(appComponents.okHttpClient);

        final AppCdnService appCdnService = RetrofitServiceFactory.createAppCdnService(appComponents.okHttpClient);

        final FacebookApiService facebookApiService = RetrofitServiceFactory
                .createFacebookApiService(appComponents.okHttpClient);

        final CmsService cmsService = RetrofitServiceFactory.createCmsService(appComponents.apiConfig,
                appComponents.okHttpClient);

        // Copying networkInterceptors keeps LoginInterceptor out of the main client. The
        // application interceptor list is shared unchanged, so both clients run the same request,
        // zip, unzip and logging chain.
        List<okhttp3.Interceptor> loginNetworkInterceptors = new ArrayList<>(networkInterceptors);
        loginNetworkInterceptors.add(appComponents.new LoginInterceptor());
        appComponents.loginOkHttpClient = ApiClientFactory.createClient(appComponents.apiConfig, interceptors,
                loginNetworkInterceptors);

        // Only the login API uses the login client.
        final LoginApiService loginApiService = RetrofitServiceFactory
                .createLoginApiService(appComponents.apiConfig, appComponents.loginOkHttpClient);

        // Both clients stay null when the GraphQL host name is empty, and TorlaNixApiClient receives
        // null in that case.
        ApolloClient apolloClient = null;
        ApolloClient apolloSubscriptionClient = null;
        if (!appComponents.apiConfig.graphQLHostName.isEmpty()) {
            // Both Apollo clients reuse the main OkHttp client and its interceptor chain.
            apolloClient = RetrofitServiceFactory.createApolloClient(appComponents.apiConfig,
                    appComponents.okHttpClient);
            apolloSubscriptionClient = RetrofitServiceFactory
                    .createApolloSubscriptionClient(appComponents.apiConfig, appComponents.okHttpClient);
        }

        // Takes every service in one call, so it must come after all of them, including the
        // optional Apollo clients, have been built.
        TorlaNixApiClient
                .init(webApiService, api2Service, eCouponService, trackService, cdnService, loginApiService, cmsService,
                        dynamicApiService, appCdnService, apolloClient, apolloSubscriptionClient);

        // FacebookServiceHolder.init runs again here, just before the Facebook API service built
        // on the main client is stored in it.
        FacebookServiceHolder.init();
        FacebookServiceHolder.setService(facebookApiService);

        appComponents.getAppInitializer().init();

        AnalyticsTracker.init(AppContextHolder.application);

        // The ActivityCallback is kept in appComponents, while the ActivityStateCallback instance
        // is registered without any reference kept here.
        appComponents.activityCallback = appComponents.new ActivityCallback();
        AppContextHolder.application.registerActivityLifecycleCallbacks(appComponents.activityCallback);

        AppContextHolder.application.registerActivityLifecycleCallbacks(appComponents.new ActivityStateCallback());

        //注册 CmsContext
        try {
            // If the class cannot be found, created or cast, the exception is ignored and
            // cmsContext is not assigned.
            appComponents.cmsContext = (ICmsContext) Class.forName("com.torlanix.cms.CmsContext").newInstance();
        } catch (Exception ignored) {
        }
        AnalyticsHelper.init(AppContextHolder.application, AppConfig.isAnalyticsPrimaryEnabled(),
                AppConfig.isAnalyticsSecondaryEnabled());

        ThemeManager.init(AppContextHolder.application);
    }

    /**
     * Loads the module by class name on first call, using double-checked locking on
     * ShoppingCartModule.class, then calls init(). Any exception is swallowed: if loading fails,
     * the field stays null, null is returned, and a later call tries again. If newInstance
     * succeeds but init() throws, the field is already set, so later calls return that instance
     * without rerunning init().
     */
    @Override
    public final ShoppingCartModule getShoppingCartModule() {

        if (shoppingCartModule == null) {
            try {
                synchronized (ShoppingCartModule.class) {
                    if (shoppingCartModule == null) {
                        shoppingCartModule = (ShoppingCartModule) Class
                                .forName("com.torlanix.module.shoppingcart.ShoppingCartModule").newInstance();
                        shoppingCartModule.init();
                    }
                }
            } catch (Exception e) {
                // Ignore
            }
        }
        return shoppingCartModule;
    }

    /**
     * Same pattern as getShoppingCartModule, but init receives this Application. Locking is per
     * module class, so loading one module never blocks another.
     */
    @Override
    public final CouponModule getCouponModule() {
        if (couponModule == null) {
            try {
                synchronized (CouponModule.class) {
                    if (couponModule == null) {
                        couponModule = (CouponModule) Class.forName("com.torlanix.module.coupon.CouponModule")
                                .newInstance();
                        couponModule.init(this);
                    }
                }
            } catch (Exception e) {
                // Ignore
            }
        }
        return couponModule;
    }

    /**
     * Unlike the other getters, nothing is called after creation; the instance is returned as
     * constructed.
     */
    @Override
    public final HotSaleModule getHotSaleModule() {
        if (hotSaleModule == null) {
            try {
                synchronized (HotSaleModule.class) {
                    if (hotSaleModule == null) {
                        hotSaleModule = (HotSaleModule) Class.forName("com.torlanix.module.hotsale.HotSaleModule")
                                .newInstance();
                    }
                }
            } catch (Exception e) {
                // Ignore
            }
        }
        return hotSaleModule;
    }

    /**
     * Locks on InfoModule.class and calls init() with no arguments. A loading failure returns
     * null.
     */
    @Override
    public final InfoModule getInfoModule() {
        if (infoModule == null) {
            try {
                synchronized (InfoModule.class) {
                    if (infoModule == null) {
                        infoModule = (InfoModule) Class.forName("com.torlanix.module.infomodule.InfoModule")
                                .newInstance();
                        infoModule.init();
                    }
                }
            } catch (Exception e) {
                // Ignore
            }
        }
        return infoModule;
    }


    /**
     * Like getCouponModule, init receives this Application rather than no argument.
     */
    @Override
    public final LoginModule getLoginModule() {
        if (loginModule == null) {
            try {
                synchronized (LoginModule.class) {
                    if (loginModule == null) {
                        loginModule = (LoginModule) Class.forName("com.torlanix.module.login.LoginModule")
                                .newInstance();
                        loginModule.init(this);
                    }
                }
            } catch (Exception e) {
                // Ignore
            }
        }
        return loginModule;
    }

    /**
     * Same lazy pattern, with a no-argument init().
     */
    @Override
    public final PromotionModule getPromotionModule() {
        if (promotionModule == null) {
            try {
                synchronized (PromotionModule.class) {
                    if (promotionModule == null) {
                        promotionModule = (PromotionModule) Class
                                .forName("com.torlanix.module.promotion.PromotionModule").newInstance();
                        promotionModule.init();
                    }
                }
            } catch (Exception e) {
                // Ignore
            }
        }
        return promotionModule;
    }

    /**
     * Not lazy: this delegates straight to appComponents, which is assigned in attachBaseContext
     * before any caller can reach this getter.
     */
    @Override
    public final CoreModule getCoreModule() {
        return appComponents.getCoreModule();
    }

}
