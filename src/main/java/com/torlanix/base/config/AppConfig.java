/*
 * Holds app-wide configuration in one lazily created instance plus static values. Most values are
 * copied from AppConstants when the class loads or returned as fixed hosts and formats. The
 * feature map and the app scheme map are looked up by key, with empty strings, empty maps or 0
 * returned when an entry is absent. init(Context) must run before any member that reads
 * serverSettings or contextHolder, such as getServerHost or isFanpageWebView. Of the host values,
 * only the API host changes at run time, through setApiHost or setCdnDomain.
 */
package com.torlanix.base.config;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import app.constants.AppConstants;

import com.torlanix.base.storage.prefs.SharedPrefsHelper;
import com.torlanix.preference.ShopPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The constructor is private, so getInstance is the only way to obtain the instance.
 */
public class AppConfig {
    /**
     * Created on the first getInstance call and kept from then on.
     */
    private static AppConfig instance;
    /**
     * These statics are taken from AppConstants when the class loads; the byte-array getters below
     * return these same arrays, not copies, so a change made through one caller is seen by all.
     */
    private static final byte[] keyBytes = AppConstants.KEY_BYTES;
    private static final boolean debugMode = AppConstants.DEBUG_MODE;
    private static final boolean logEnabled = AppConstants.LOG_ENABLED;
    private static final byte[] secretBytes = AppConstants.SECRET_BYTES;
    private static final byte[] saltBytes = AppConstants.SALT_BYTES;
    private static final Map<String, String> stringConfigMap = AppConstants.STRING_CONFIG_MAP;
    private static final ArrayList featureList = AppConstants.FEATURE_LIST;
    private static final Map appSchemes = AppConstants.APP_SCHEMES;
    /**
     * Only the presence of a key decides the has-checks below; a value, when read, is cast to
     * String.
     */
    @VisibleForTesting
    public static final Map featureMap = AppConstants.FEATURE_MAP;
    /**
     * Starts at the built-in host and is replaced by setApiHost; apiHostFallback keeps its
     * built-in value and is what getApiHostDefault returns.
     */
    private static String apiHost = "webapi.shopmall.example";
    private static String apiHostFallback = "api.shopplatform.example";

    /**
     * These four are null until init runs and are replaced on each later init call.
     */
    public ServerSettings serverSettings;
    public ContextHolder contextHolder;
    public ShopPreferences shopPreferences;
    public SharedPrefsHelper appPreferences;

    /**
     * The instance fields start from AppConstants and are public and mutable, so a change to one
     * is seen by every caller of getInstance.
     */
    public String flavor = AppConstants.FLAVOR;
    /**
     * The code of the kind of shop (ShopType.fromCode).
     */
    public String shopType = AppConstants.SHOP_TYPE;
    public boolean trackEnabled = AppConstants.TRACKING_ENABLED;
    public boolean isOnboarding = AppConstants.ONBOARDING;

    public boolean offlineModeEnabled = AppConstants.OFFLINE_MODE_ENABLED;
    public boolean videoEnabled = AppConstants.VIDEO_ENABLED;
    public boolean logoutOnUpgrade = AppConstants.LOGOUT_ON_UPGRADE;
    public boolean cacheEnabled = AppConstants.CACHE_ENABLED;
    public boolean loginRequired = AppConstants.LOGIN_REQUIRED;
    public boolean shareEnabled = AppConstants.SHARE_ENABLED;
    public boolean darkThemeEnabled = AppConstants.DARK_THEME_ENABLED;
    private boolean couponEnabled = AppConstants.COUPON_ENABLED;
    public String localeTag = "zh-TW";
    private boolean memberEnabled = AppConstants.MEMBER_ENABLED;
    public String defaultOption = "none";
    private final int version;

    private AppConfig() {
        this.version = 1;
    }

    /**
     * The outer check skips locking once the instance exists; the inner check, inside the lock,
     * stops two threads that both saw null from each creating one.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Only the application context is stored, so these long-lived objects do not hold on to an
     * activity; getInstance creates the singleton here if it does not exist yet.
     */
    public static void init(Context context) {
        AppConfig.getInstance().serverSettings =
                new ServerSettings(context.getApplicationContext());
        AppConfig.getInstance().contextHolder = new ContextHolder(context.getApplicationContext());
        AppConfig.getInstance().shopPreferences = new ShopPreferences(context.getApplicationContext());
        AppConfig.getInstance().appPreferences = SharedPrefsHelper.getInstance(context.getApplicationContext());
    }

    public final int getShopId() {
        return AppConstants.SHOP_ID;
    }

    public static boolean isStethoEnabled() {
        return AppConstants.STETHO_ENABLED;
    }

    public static boolean isDataDroidLogEnabled() {
        return AppConstants.DATADROID_LOG_ENABLED;
    }

    public static boolean isAnalyticsPrimaryEnabled() {
        return AppConstants.ANALYTICS_PRIMARY_ENABLED;
    }

    public static boolean isAnalyticsSecondaryEnabled() {
        return AppConstants.ANALYTICS_SECONDARY_ENABLED;
    }

    /**
     * The CDN domain from the start-up data becomes the API (CDN) host; services built after this
     * call use it.
     */
    public final void setCdnDomain(String cdnDomain) {
        // setApiHost ignores a null or empty domain, so the previous host stays in use.
        setApiHost(cdnDomain);
    }

    public static byte[] getKeyBytes() {
        return keyBytes;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * The shop home page's configuration screens are offered in debug builds.
     */
    public static boolean isShopHomeConfigEnabled() {
        return isDebugMode();
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static byte[] getSecretBytes() {
        return secretBytes;
    }

    public static byte[] getSaltBytes() {
        return saltBytes;
    }

    public static Map<String, String> getStringConfigMap() {
        return stringConfigMap;
    }

    public static ArrayList getFeatureList() {
        return featureList;
    }

    /**
     * Returns the stored entry cast to HashMap, so an entry of another Map type throws
     * ClassCastException; with no entry a new empty map comes back, which the readers below treat
     * as no configuration. The next three scheme getters follow the same rule.
     */
    public static HashMap getLineConfig() {
        if (appSchemes.containsKey("Line")) {
            return (HashMap) appSchemes.get("Line");
        }
        return new HashMap<>();
    }

    public static HashMap getPXPayConfig() {
        if (appSchemes.containsKey("PXPay")) {
            return (HashMap) appSchemes.get("PXPay");
        }
        return new HashMap<>();
    }

    public static HashMap getJKOPayConfig() {
        if (appSchemes.containsKey("JKOPay")) {
            return (HashMap) appSchemes.get("JKOPay");
        }
        return new HashMap<>();
    }

    public static HashMap getFBMessengerConfig() {
        if (appSchemes.containsKey("FBMessenger")) {
            return (HashMap) appSchemes.get("FBMessenger");
        }
        return new HashMap<>();
    }

    /**
     * Shared reader for the scheme maps: it returns an empty string when the map is empty or lacks
     * the key.
     */
    public static String getPackageName(HashMap config) {
        String packageName = "";
        if (!config.isEmpty() && config.containsKey("packageName")) {
            packageName = (String) config.get("packageName");
        }
        return packageName;
    }

    /**
     * The value is stored as a String and parsed, so "5" gives 5, a missing entry gives 0, and a
     * non-numeric value throws NumberFormatException.
     */
    public static int getMinSupportVersion(HashMap config) {
        int version = 0;
        if (!config.isEmpty() && config.containsKey("minSupportVersion")) {
            version = Integer.parseInt((String) config.get("minSupportVersion"));
        }
        return version;
    }

    /**
     * Same rule as getPackageName: an empty string unless the map holds urlScheme.
     */
    public static String getUrlScheme(HashMap config) {
        String scheme = "";
        if (!config.isEmpty()) {
            if (config.containsKey("urlScheme")) {
                scheme = (String) config.get("urlScheme");
            }
        }
        return scheme;
    }

    public final String getLinePackageName() {
        return getPackageName(getLineConfig());
    }

    /**
     * Reads the payment scheme map directly rather than through a shared helper, with the same
     * empty-string default.
     */
    public final String getPXPayDisplayName() {
        HashMap config = getPXPayConfig();
        String displayName = "";
        if (!config.isEmpty() && config.containsKey("displayName")) {
            displayName = (String) config.get("displayName");
        }
        return displayName;
    }

    public final String getPXPayComponentName() {
        HashMap config = getPXPayConfig();
        String componentName = "";
        if (!config.isEmpty() && config.containsKey("componentName")) {
            componentName = (String) config.get("componentName");
        }
        return componentName;
    }

    public final String getFBMessengerPackageName() {
        return getPackageName(getFBMessengerConfig());
    }

    public static boolean isReleaseBuild() {
        return AppConstants.RELEASE_BUILD;
    }

    public static boolean isSandboxEnabled() {
        return AppConstants.SANDBOX_ENABLED;
    }

    public static boolean isStrictMode() {
        return AppConstants.STRICT_MODE;
    }

    public static boolean isMockApi() {
        return AppConstants.MOCK_API;
    }

    public static boolean hasAlbum() {
        // A key present with a null value still counts as present, while the matching value getter
        // then returns an empty string; the other has and get pairs below behave the same.
        return featureMap.containsKey("Album");
    }

    public static String getAlbumValue() {
        Object value = featureMap.get("Album");
        String albumValue = "";
        if (value != null) {
            albumValue = (String) value;
        }
        return albumValue;
    }

    public static boolean hasArticle() {
        return featureMap.containsKey("Article");
    }

    public static String getArticleValue() {
        Object value = featureMap.get("Article");
        String articleValue = "";
        if (value != null) {
            articleValue = (String) value;
        }
        return articleValue;
    }

    public static boolean hasVideo() {
        return featureMap.containsKey("Video");
    }

    public static String getVideoValue() {
        Object value = featureMap.get("Video");
        String videoValue = "";
        if (value != null) {
            videoValue = (String) value;
        }
        return videoValue;
    }

    public static boolean hasReferee() {
        return featureMap.containsKey("Referee");
    }

    public static boolean hasRewardPoint() {
        return featureMap.containsKey("RewardPoint");
    }

    public static boolean hasSmartWifi() {
        return featureMap.containsKey("SmartWifi");
    }

    public static boolean hasFacebookPage() {
        return featureMap.containsKey("FacebookPage");
    }

    public static String getFacebookPageValue() {
        Object value = featureMap.get("FacebookPage");
        String facebookPageValue = "";
        if (value != null) {
            facebookPageValue = (String) value;
        }
        return facebookPageValue;
    }

    public static boolean hasECoupon() {
        return featureMap.containsKey("ECoupon");
    }

    public static boolean hasLbs() {
        return featureMap.containsKey("LBS");
    }

    public static boolean hasLocationMember() {
        return featureMap.containsKey("LocationMember");
    }

    public static boolean hasLocationWizard() {
        return featureMap.containsKey("LocationWizard");
    }

    public static boolean hasMemberModule() {
        return featureMap.containsKey("MemberModule");
    }

    /**
     * Needs both the LBS feature key and the private couponEnabled flag; either one missing makes
     * it false.
     */
    public final boolean isLbsEnabled() {
        return AppConfig.hasLbs() && AppConfig.getInstance().couponEnabled;
    }

    public static VersionType getOldVersion() {
        return VersionType.fromString("old");
    }

    /**
     * Reads the custom host from serverSettings, so it throws NullPointerException if init has not
     * run; callers treat an empty result as no custom host.
     */
    public final String getServerHost() {
        return this.serverSettings.getCustomHost();
    }

    public static boolean hasAppsFlyer() {
        return featureMap.containsKey("AppsFlyer");
    }

    public static String getAppsFlyerValue() {
        Object value = featureMap.get("AppsFlyer");
        String appsFlyerValue = "";
        if (value != null) {
            appsFlyerValue = (String) value;
        }
        return appsFlyerValue;
    }

    public static boolean isUserConsentEnabled() {
        return AppConstants.USER_CONSENT_ENABLED;
    }

    public static boolean isTrackingEnabled() {
        return AppConstants.TRACKING_ENABLED;
    }

    public static boolean isSslBypass() {
        return AppConstants.SSL_BYPASS;
    }

    public static String getApiHost() {
        return apiHost;
    }

    /**
     * A null or empty value is ignored: after setApiHost("a") then setApiHost(""), getApiHost
     * still returns "a".
     */
    public static void setApiHost(String apiHost) {
        if (apiHost != null && !apiHost.isEmpty()) {
            AppConfig.apiHost = apiHost;
        }
    }

    public static String getApiHostDefault() {
        return apiHostFallback;
    }

    public static String getShopHost() {
        return "tw.shopplatform.example";
    }

    public static String getAppServiceHost() {
        return "appservice.shopplatform.example";
    }

    public static String getWebApiHost() {
        return "webapi.shopmall.example";
    }

    public static String getApi2Host() {
        return "api2.shopmall.example";
    }

    public static String getECouponHost() {
        return "ecoupon.shopmall.example";
    }

    public static String getTrackHost() {
        return "track.shopplatform.example";
    }

    public static String getVersionName() {
        return "2.42.11";
    }

    /**
     * Returns the same built-in host as getApiHostDefault, but as a literal rather than from the
     * field.
     */
    public static String getApiHostFallback() {
        return "api.shopplatform.example";
    }

    public static String getCdnHost() {
        return "app.cdn.shopplatform.example";
    }

    public static String getCurrencyCode() {
        return "TWD";
    }

    /**
     * When the analytics helper is ready and user consent applies, the user's own choice decides;
     * otherwise the private memberEnabled flag does.
     */
    public final boolean isWebFallback() {
        if (AnalyticsHelper.getInstance().isReady() && AppConstants.USER_CONSENT_ENABLED) {
            return AnalyticsHelper.getInstance().isEnabledByUser();
        }
        return this.memberEnabled;
    }

    public static boolean isExperimentalEnabled() {
        return AppConstants.EXPERIMENTAL_ENABLED;
    }

    public static String getFlavorName() {
        // The flavor, channel and variant names all come back as empty strings; the public flavor
        // field carries AppConstants.FLAVOR instead.
        return "";
    }

    public static String getChannelName() {
        return "";
    }

    public static String getVariantName() {
        return "";
    }

    public static String getDefaultColor() {
        return "#F0F0F0";
    }

    /**
     * Reads a stored boolean from the preferences held by contextHolder, false when never saved;
     * it requires init to have run.
     */
    public final boolean isFanpageWebView() {
        return this.contextHolder.preferences.getBoolean("com.torlanix.fb_fanpage_iswebview", false);
    }

    public static String getPriceFormat() {
        // In DecimalFormat patterns the ¤ character stands for the currency sign and #,##0 groups
        // thousands with no decimal places, so 12345 formats as 12,345 after the sign.
        return "\u00a4#,##0";
    }

    public static String getCurrencySymbol() {
        return "NT$";
    }

    public static String getRegionCode() {
        return "tw";
    }

    /**
     * The link of the brand view's left button; empty when the shop has none.
     */
    public final String getBrandLinkLeft() {
        return AppConstants.BRAND_LINK_LEFT;
    }

    /**
     * The link of the brand view's right button; empty when the shop has none.
     */
    public final String getBrandLinkRight() {
        return AppConstants.BRAND_LINK_RIGHT;
    }

    /**
     * The shop's home is a CMS page when the CMS feature is present.
     */
    public static boolean hasCms() {
        return featureMap.containsKey("Cms");
    }
}
