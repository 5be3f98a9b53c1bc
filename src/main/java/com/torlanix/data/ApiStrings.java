package com.torlanix.data;

import com.google.gson.Gson;

/**
 * The shared Gson under the names callers use, and the shop web pages' URLs. The URLs read the
 * configuration given to TorlaNixData.init.
 */
public class ApiStrings {

    public static final Gson jsonParser = GsonProvider.gson;
    public static final Gson gson = GsonProvider.gson;

    private static String webPage(String path) {
        return TorlaNixData.config.baseUrl(TorlaNixData.config.websiteDomain) + path;
    }

    public static String getPrivacyPolicyUrl(int shopId) {
        return webPage("v2/shop/" + shopId + "/privacy");
    }

    /** The path of the shop's own ref link, which opens the shop's home. */
    public static String getRefPath() {
        return "/ref/" + TorlaNixData.config.shopId;
    }

    /** The loyalty-point page of the shop. */
    public static String getUrl(int shopId) {
        return webPage("v2/shop/" + shopId + "/loyaltypoint");
    }

    /** The delivery-info page of one sale page. */
    public static String buildUrl(int shopId, int salePageId) {
        return webPage("v2/shop/" + shopId + "/salepage/" + salePageId + "/delivery");
    }

    /** The page about one oversea shipping type of the shop. */
    public static String buildOverseaShippingUrl(int shopId, int shippingTypeId) {
        return webPage("v2/shop/" + shopId + "/shipping/" + shippingTypeId + "/oversea");
    }

    /**
     * A ref link path of this shop: "/ref/<shopId>" or "/v2/official/ref/<shopId>" and then the
     * rest, with or without a trailing slash. Group 1 is the prefix, so a name in the rest is
     * group 2. The words match in any case: a name is read from the link as written.
     */
    private static String refPattern(String rest) {
        return "(?i)/(ref|v2/official/ref)/" + TorlaNixData.config.shopId + rest + "/{0,1}";
    }

    private static final String PAGE_NAME = "([\\d\\S&&[^/]]+)";

    public static String refSalePagePattern() {
        return refPattern("/salepage/\\d+");
    }

    public static String refCustomPagePattern() {
        return refPattern("/page/" + PAGE_NAME);
    }

    public static String refHiddenPagePattern() {
        return refPattern("/hidden/" + PAGE_NAME);
    }

    /** A sale page named by its hidden code instead of its number. */
    public static String refHiddenSalePagePattern() {
        return refPattern("/salepage/" + PAGE_NAME);
    }

    public static String refMallCategoryPattern() {
        return refPattern("/mallsalepagecategory/\\d+");
    }

    public static String refShopCategoryPattern() {
        return refPattern("/shopsalepagecategory/\\d+");
    }

    public static String refStoreListPattern() {
        return refPattern("/storelist");
    }

    public static String refCouponListPattern() {
        return refPattern("/couponlist");
    }

    public static String refCouponPattern() {
        return refPattern("/coupon/\\d+");
    }

    public static String refArticlePattern() {
        return refPattern("/article/\\d+");
    }

    public static String refVideoPattern() {
        return refPattern("/video/\\d+");
    }

    public static String refAlbumPattern() {
        return refPattern("/album/\\d+");
    }

    public static String refECouponPattern() {
        return refPattern("/ecoupon/\\d+");
    }

    public static String refECouponListPattern() {
        return refPattern("/ecouponlist");
    }

    public static String refMyECouponPattern() {
        return refPattern("/myecoupon");
    }

    public static String refHotSaleRankingPattern() {
        return refPattern("/hotsaleranking");
    }

    public static String refHotSalePattern() {
        return refPattern("/hotsale");
    }

    public static String refArticleListPattern() {
        return refPattern("/articlelist");
    }

    public static String refVideoListPattern() {
        return refPattern("/videolist");
    }

    public static String refAlbumListPattern() {
        return refPattern("/albumlist");
    }

    public static String refPromotionPattern() {
        return refPattern("/promotion/\\d+");
    }

    public static String refLocationListPattern() {
        return refPattern("/locationlist");
    }

    public static String refHotSaleListPattern() {
        return refPattern("/hotsalelist");
    }

    public static String refInfoArticleListPattern() {
        return refPattern("/infomodulelist/articlelist");
    }

    public static String refInfoVideoListPattern() {
        return refPattern("/infomodulelist/videolist");
    }

    public static String refInfoAlbumListPattern() {
        return refPattern("/infomodulelist/albumlist");
    }

    public static String refActivityPattern() {
        return refPattern("/activity/\\d+");
    }

    public static String refTradesOrderListPattern() {
        return refPattern("/tradesorderlist");
    }

    public static String refCustomerServicePattern() {
        return refPattern("/customerservice");
    }

    public static String refLocationRewardPointPattern() {
        return refPattern("/locationrewardpoint/\\d+");
    }

    public static String refPromotionListPattern() {
        return refPattern("/promotionlist");
    }

    public static String refLoyaltyPointPattern() {
        return refPattern("/loyaltypoint");
    }

    public static String refRegularOrderPattern() {
        return refPattern("/regularorder");
    }

    public static String refPromotionEnginePattern() {
        return refPattern("/promotionengine/\\d+");
    }

    /** The custom link page of a layout template: shop id, then page number. */
    public static String customLinkUrlFormat() {
        return webPage("v2/official/customlink/%d?page=%d");
    }

    /** An order's detail page: order group code, shop id, order code. */
    public static String tradesOrderDetailUrlFormat() {
        return webPage("tradesorder/tradesorderdetail/%s?shopId=%s&code=%s");
    }

    /** The detail page of the order with that code. */
    public static String tradesOrderDetailV2Url(String code) {
        return webPage("v2/tradesorder/detail/" + code);
    }

    /** An invoice page: invoice number, date, random code, seller id, buyer id. */
    public static String invoiceUrlFormat() {
        return webPage("invoice/detail/%s?date=%s&random=%s&seller=%s&buyer=%s");
    }

    /** An invoice page given by its path and query on the shop web host. */
    public static String invoiceV2Url(String pathAndQuery) {
        return webPage(pathAndQuery);
    }

    /** The shop's web site. */
    public static String getShopWebUrl() {
        return webPage("");
    }

    /** The shop's customer service page. */
    public static String getCustomerServiceUrl(int shopId) {
        return webPage("v2/shop/" + shopId + "/customerservice");
    }

    /** The member's regular (subscription) orders at the shop. */
    public static String getRegularOrderUrl(int shopId) {
        return webPage("v2/shop/" + shopId + "/regularorder");
    }

    /** The member's orders at the shop. */
    public static String getTradesOrderListUrl(int shopId) {
        return webPage("v2/shop/" + shopId + "/tradesorder");
    }
}
