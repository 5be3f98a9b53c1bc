package app.constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Build constants of this app, read by AppConfig.
 */
public final class AppConstants {

    private AppConstants() {
    }

    public static final int SHOP_ID = 25894;

    public static final String FLAVOR = "none";

    /**
     * The kind of shop (NONE, FAMILY or PX): a PX shop shows the brand view and the O2O banner.
     */
    public static final String SHOP_TYPE = "PX";

    /**
     * The links of the brand view's two buttons: a member-only relay link and a product page.
     */
    public static final String BRAND_LINK_LEFT =
            "https://tw.shopplatform.example/V2/VIPMember/CustomLinkRelay?shopId=25894&target=membercard";
    public static final String BRAND_LINK_RIGHT = "https://tw.shopplatform.example/SalePage/Index/5004";

    public static final byte[] KEY_BYTES = {
            (byte) 0x86, (byte) 0xf1, 0x03, 0x3a, 0x3b, (byte) 0xed, (byte) 0x91, (byte) 0xbf,
            (byte) 0xbd, 0x1c, 0x6f, (byte) 0xdd, (byte) 0xd9, 0x60, (byte) 0x8a, 0x1b};
    public static final byte[] SECRET_BYTES = {
            0x75, (byte) 0xf6, 0x18, 0x10, (byte) 0xf5, 0x23, 0x53, 0x68,
            0x3e, (byte) 0xc3, 0x74, 0x76, (byte) 0x8f, 0x0a, (byte) 0xfc, (byte) 0xe7};
    public static final byte[] SALT_BYTES = {
            (byte) 0xef, 0x7e, 0x77, (byte) 0xff, (byte) 0xef, 0x46, 0x14, (byte) 0xb6,
            (byte) 0xae, (byte) 0xdd, 0x63, 0x5c, (byte) 0xd9, (byte) 0x8d, 0x0c, 0x1a};

    public static final boolean DEBUG_MODE = false;
    /**
     * With logging on, the API clients use plain http (NyApp: enableSSL is !isLogEnabled()).
     */
    public static final boolean LOG_ENABLED = true;
    public static final boolean DATADROID_LOG_ENABLED = false;
    public static final boolean STETHO_ENABLED = false;
    public static final boolean RELEASE_BUILD = true;
    public static final boolean SANDBOX_ENABLED = false;
    public static final boolean STRICT_MODE = false;
    public static final boolean MOCK_API = false;
    public static final boolean EXPERIMENTAL_ENABLED = false;
    public static final boolean SSL_BYPASS = false;

    public static final boolean USER_CONSENT_ENABLED = false;
    public static final boolean TRACKING_ENABLED = true;
    public static final boolean ANALYTICS_PRIMARY_ENABLED = true;
    public static final boolean ANALYTICS_SECONDARY_ENABLED = false;

    public static final boolean ONBOARDING = false;
    public static final boolean OFFLINE_MODE_ENABLED = true;
    public static final boolean VIDEO_ENABLED = true;
    public static final boolean LOGOUT_ON_UPGRADE = false;
    public static final boolean CACHE_ENABLED = true;
    public static final boolean LOGIN_REQUIRED = false;
    public static final boolean SHARE_ENABLED = true;
    public static final boolean DARK_THEME_ENABLED = false;
    public static final boolean COUPON_ENABLED = true;
    public static final boolean MEMBER_ENABLED = true;

    /**
     * Tabs of the shop main page, in display order: key is the page name, value its title.
     */
    public static final Map<String, String> STRING_CONFIG_MAP = new LinkedHashMap<>();

    /**
     * Feature name to its value: for the info module kinds and the fan page, the display value.
     */
    public static final Map<String, String> FEATURE_MAP = new LinkedHashMap<>();

    /**
     * The side drawer's sections, in display order.
     */
    public static final ArrayList<String> FEATURE_LIST;

    /**
     * Other apps this app hands over to, each with the keys AppConfig reads.
     */
    public static final Map<String, HashMap<String, String>> APP_SCHEMES = new HashMap<>();

    static {
        STRING_CONFIG_MAP.put("Home", "首頁");
        STRING_CONFIG_MAP.put("SalePageList", "全部商品");
        STRING_CONFIG_MAP.put("HotSaleRanking", "熱銷排行");
        STRING_CONFIG_MAP.put("PromotionList", "活動");
        STRING_CONFIG_MAP.put("InfoModule", "文章");

        FEATURE_MAP.put("ECoupon", "");
        FEATURE_MAP.put("Article", "文章");
        FEATURE_MAP.put("Album", "相簿");
        FEATURE_MAP.put("Video", "影音");
        FEATURE_MAP.put("FacebookPage", "torlanix.shop");
        FEATURE_MAP.put("MemberModule", "");
        FEATURE_MAP.put("LBS", "");
        FEATURE_MAP.put("RewardPoint", "");
        FEATURE_MAP.put("Referee", "");
        FEATURE_LIST = new ArrayList<>(Arrays.asList("Category", "InfoModule", "RetailStore"));

        HashMap<String, String> line = new HashMap<>();
        line.put("packageName", "jp.naver.line.android");
        line.put("urlScheme", "line://msg/text/");
        line.put("minSupportVersion", "0");
        APP_SCHEMES.put("Line", line);

        HashMap<String, String> messenger = new HashMap<>();
        messenger.put("packageName", "com.facebook.orca");
        messenger.put("urlScheme", "fb-messenger://share");
        messenger.put("minSupportVersion", "0");
        APP_SCHEMES.put("FBMessenger", messenger);
    }
}
