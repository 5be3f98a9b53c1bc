/*
 * Declares the Retrofit requests the app makes to the shop's web API. These cover startup
 * settings, push registration, sale pages and search, the shopping cart, promotions, coupons,
 * member-zone data, info modules, notifications, referees and reward points. Each method maps to
 * one relative path, and ids fill {placeholders} in that path or go in the query string. Retrofit
 * omits any null query or form value. Cart and promotion calculations send caller-built JSON as a
 * form field, while a few calls send a model object as the body through the configured converter.
 * Each call returns a Flowable, so nothing is sent until it is subscribed.
 */
package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.reward.RewardPointRoot;
import com.torlanix.data.model.reward.RewardPointList;
import com.torlanix.data.model.referee.RefereeInsert;
import com.torlanix.data.model.referee.RefereeEmployeeList;
import com.torlanix.data.model.referee.RefereeLocationList;
import com.torlanix.data.model.referee.LocationRefereeSetting;
import com.torlanix.data.model.referee.IsHasRefereeInfo;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.notify.UpdateEmailNotification;
import com.torlanix.data.model.notify.EmailNotificationData;
import com.torlanix.data.model.notify.EmailNotification;
import com.torlanix.data.model.notify.NotifyProfileReturnCode;
import com.torlanix.data.model.activity.ActivityList;
import com.torlanix.data.model.memberzone.CrmMemberTierData;
import com.torlanix.data.model.memberzone.CrmShopMemberCard;
import com.torlanix.data.model.memberzone.MemberExtraInfo;
import com.torlanix.data.model.memberzone.MemberzoneInfo;
import com.torlanix.data.model.memberzone.PresentStatus;
import com.torlanix.data.model.memberzone.ShippingStatus;
import com.torlanix.data.model.memberzone.TotalBalancePointReturnCode;
import com.torlanix.data.model.memberzone.TransactionInfoList;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettings;
import com.torlanix.data.model.memberzone.VipMemberDisplayLink;
import com.torlanix.data.model.memberzone.VipMemberItemData;
import com.torlanix.data.model.memberzone.VipMemberPostData;
import com.torlanix.data.model.login.VipMemberBenefitsModel;
import com.torlanix.data.model.infomodule.InfoModuleDetail;
import com.torlanix.data.model.infomodule.InfoModuleRecommandation;
import com.torlanix.data.model.infomodule.albumlist.AlbumModule;
import com.torlanix.data.model.infomodule.articlelist.ArticleModule;
import com.torlanix.data.model.infomodule.videolist.VideoModule;
import com.torlanix.data.model.shoppingcart.v4.LocationListForPickup;
import com.torlanix.data.model.shoppingcart.buyextra.BuyExtraData;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.memberzone.PhantomMember;
import com.torlanix.data.model.salepage.SalePageSkuList;
import com.torlanix.data.model.salepagev2info.SalePageV4;
import com.torlanix.data.model.shoppingcart.v4.ShopShipping;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.openapp.AppNotificationData;
import com.torlanix.data.model.startup.MemberInfo;
import com.torlanix.data.model.startup.ShopContractSetting;
import com.torlanix.data.model.startup.SiteConfig;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.category.CategoryInfo;
import com.torlanix.data.model.category.CategoryPromotion;
import com.torlanix.data.model.category.CategorySalePageList;
import com.torlanix.data.model.layout.RecommendSalePageListReturnCode;
import com.torlanix.data.model.search.SearchFilterOptions;
import com.torlanix.data.model.search.SearchTerm;
import com.torlanix.data.model.search.ShopSalePageBySearch;
import com.torlanix.data.model.trace.TraceSalePageList;
import com.torlanix.data.model.shopinfo.ShopIntroduction;
import com.torlanix.data.model.brand.CustomizeBrandReturnCode;
import com.torlanix.data.model.brand.OuterPoint;
import com.torlanix.data.model.shopintroduction.ShopInformationData;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;
import com.torlanix.data.model.apirequest.InfoModuleOfficialValues;
import com.torlanix.data.model.ranking.SaleRanking;
import com.torlanix.data.model.apirequest.RecommendSalePageListValue;
import com.torlanix.data.model.shopapp.home.DiscountEventListReturnCode;
import com.torlanix.data.model.category.ShopCategoryList;
import com.torlanix.data.model.promotion.discount.PromotionDiscount;
import com.torlanix.data.model.promotion.v2.PromotionV2Detail;
import com.torlanix.data.model.promotion.v2.PromotionV2SalePages;
import com.torlanix.data.model.promotion.basket.Basket;
import com.torlanix.data.model.promotion.v3.PromotionEngineDetail;
import com.torlanix.data.model.promotion.v3.PromotionEngineInfo;
import com.torlanix.data.model.promotion.v3.PromotionEngineSalePageList;
import com.torlanix.data.model.promotion.v3.PromotionCardDetail;
import com.torlanix.data.model.php.PhpCouponList;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.data.model.activity.ActivityDetail;
import retrofit2.http.Body;
import java.util.ArrayList;
import java.util.List;

/**
 * The shop's web API (webApiServer).
 */
public interface WebApiService {

    /**
     * Both values go in the query string, and a null appVer drops that parameter.
     */
    @GET("webapi/app/notification")
    Flowable<AppNotificationData> getAppNotificationStatus(@Query("shopId") int shopId, @Query("appVer") String appVer);

    /**
     * The shop id is the only input, placed in the path; shopId 7 gives webapi/shop/7/contract.
     */
    @GET("webapi/shop/{shopId}/contract")
    Flowable<ShopContractSetting> getShopSetting(@Path("shopId") int shopId);

    /**
     * Same path prefix as the contract call, with the app version appended as a query parameter
     * that is dropped when null.
     */
    @GET("webapi/shop/{shopId}/appsetting")
    Flowable<MemberInfo> getMemberInfo(@Path("shopId") int shopId, @Query("appVer") String appVer);

    /**
     * Path-only request; nothing but the shop id shapes it.
     */
    @GET("webapi/shop/{shopId}/siteconfig")
    Flowable<SiteConfig> getSiteConfig(@Path("shopId") int shopId);

    @FormUrlEncoded
    @POST("webapi/push/register")
    Flowable<String> registerPush(@Field("uuid") String uuid, @Field("shopId") int shopId, @Field("regId") String regId,
            @Field("advertisingId") String advertisingId, @Field("appVer") String appVer);

    /**
     * Unlike registerPush, this identifies the device by guid and sends no shop id field.
     * Otherwise it uses the same form body and plain String reply.
     */
    @FormUrlEncoded
    @POST("webapi/push/guest")
    Flowable<String> registerGuest(@Field("guid") String guid, @Field("regId") String regId,
            @Field("advertisingId") String advertisingId, @Field("appVer") String appVer);

    /**
     * The boolean goes out as its text, isLocationMember=true or isLocationMember=false, next to
     * the shop id.
     */
    @GET("webapi/member/data")
    Flowable<VipMemberDataRoot> getMemberData(@Query("shopId") int shopId,
            @Query("isLocationMember") boolean isLocationMember);

    /** A sale page with its layout templates and hot list, by its id or, for a hidden page, its code. */
    @GET("webapi/salepage/v4/{shopId}/{salePageIdOrCode}")
    Flowable<SalePageV4> getSalePageV4(@Path("shopId") int shopId, @Path("salePageIdOrCode") String salePageIdOrCode);

    /**
     * Both ids are path segments. salePageId is an int here, unlike the String id the v4 sale page
     * calls take.
     */
    @GET("webapi/salepage/{shopId}/{salePageId}/sku")
    Flowable<SalePageSkuList> getSalePageSkuList(@Path("shopId") int shopId, @Path("salePageId") int salePageId);

    /**
     * appVer goes in the query string and is omitted when null.
     */
    @GET("webapi/shop/{shopId}/shipping")
    Flowable<ShopShipping> getShopShipping(@Path("shopId") int shopId, @Query("appVer") String appVer);

    /**
     * Category id and shop id both sit in the path.
     */
    @GET("webapi/category/{shopId}/{categoryId}/info")
    Flowable<CategoryInfo> getCategoryInfo(@Path("shopId") int shopId, @Path("categoryId") int categoryId);

    /**
     * The response maps straight to an ArrayList of CategoryPromotion rather than to a wrapper
     * model.
     */
    @GET("webapi/category/{shopId}/{categoryId}/promotions")
    Flowable<ArrayList<CategoryPromotion>> getCategoryPromotions(@Path("shopId") int shopId,
            @Path("categoryId") int categoryId);

    /**
     * Paged listing. With orderBy null, only the two ints are added, e.g.
     * ?startIndex=40&maxCount=20; otherwise orderBy comes first.
     */
    @GET("webapi/category/{shopId}/{categoryId}/salepages")
    Flowable<CategorySalePageList> getCategorySalePages(@Path("shopId") int shopId, @Path("categoryId") int categoryId,
            @Query("orderBy") String orderBy, @Query("startIndex") int startIndex, @Query("maxCount") int maxCount);

    /**
     * Only shopId sits in the path; the twelve other arguments become query parameters in
     * declaration order. startIndex, maxCount and scoreThreshold are primitives and are always
     * sent, scoreThreshold as its double text, e.g. 0.5. Each null String filter is omitted.
     * brandIds is one String and goes out as a single parameter, not repeated the way a List would
     * be.
     */
    @GET("webapi/search/{shopId}/salepages")
    Flowable<ShopSalePageBySearch> searchShopSalePages(@Path("shopId") int shopId, @Query("keyword") String keyword,
            @Query("orderBy") String orderBy, @Query("startIndex") int startIndex, @Query("maxCount") int maxCount,
            @Query("scoreThreshold") double scoreThreshold, @Query("brandIds") String brandIds,
            @Query("minPrice") String minPrice, @Query("maxPrice") String maxPrice, @Query("payType") String payType,
            @Query("shippingType") String shippingType, @Query("scope") String scope, @Query("source") String source);

    /**
     * Returns a bare list of keyword strings; source is dropped when null.
     */
    @GET("webapi/search/{shopId}/hotkeywords")
    Flowable<ArrayList<String>> getSearchHotKeywords(@Path("shopId") int shopId, @Query("source") String source);

    /**
     * Takes the same keyword and filter strings as searchShopSalePages but no paging, sorting or
     * score threshold. Null filters are likewise omitted.
     */
    @GET("webapi/search/{shopId}/filteroptions")
    Flowable<SearchFilterOptions> getSearchFilterOptions(@Path("shopId") int shopId, @Query("keyword") String keyword,
            @Query("minPrice") String minPrice, @Query("maxPrice") String maxPrice, @Query("payType") String payType,
            @Query("shippingType") String shippingType, @Query("scope") String scope, @Query("source") String source);

    /**
     * count is a primitive, so it is always sent. The reply is a bare list of SearchTerm.
     */
    @GET("webapi/search/{shopId}/hotterms")
    Flowable<ArrayList<SearchTerm>> getHotSearchTerms(@Path("shopId") int shopId, @Query("count") int count);

    /**
     * Retrofit URL-encodes keyword into the query string, so the caller need not escape spaces or
     * non-ASCII text.
     */
    @GET("webapi/search/{shopId}/suggestions")
    Flowable<ArrayList<SearchTerm>> getSearchSuggestions(@Path("shopId") int shopId, @Query("keyword") String keyword);

    /**
     * Reuses the CategorySalePageList model for the response and takes no paging arguments.
     */
    @GET("webapi/salepage/{shopId}/history")
    Flowable<CategorySalePageList> getSalePageHistory(@Path("shopId") int shopId);

    /**
     * Reads the trace list. addTraceSalePage and removeTraceSalePage post to the same
     * trace/{shopId} prefix.
     */
    @GET("webapi/trace/{shopId}")
    Flowable<TraceSalePageList> getTraceSalePageList(@Path("shopId") int shopId);

    /**
     * Form POST whose only field is the sale page id; shopId stays in the path.
     */
    @FormUrlEncoded
    @POST("webapi/trace/{shopId}/add")
    Flowable<ReturnCode> addTraceSalePage(@Path("shopId") int shopId, @Field("salePageId") int salePageId);

    /**
     * Same shape as addTraceSalePage, posted to the remove path.
     */
    @FormUrlEncoded
    @POST("webapi/trace/{shopId}/remove")
    Flowable<ReturnCode> removeTraceSalePage(@Path("shopId") int shopId, @Field("salePageId") int salePageId);

    /**
     * The reply is typed as a plain String, not a model.
     */
    @GET("webapi/shoppingcart/{shopId}")
    Flowable<String> getShoppingCart(@Path("shopId") int shopId, @Query("appVer") String appVer);

    /** Recalculates the cart the app sends (ShoppingCartV4 as JSON) and keeps it as the session's cart. */
    @FormUrlEncoded
    @POST("webapi/shoppingcart/calculate")
    Flowable<String> calculateShoppingCart(@Field("shoppingCart") String shoppingCartJson, @Field("appVer") String appVer);

    /**
     * Also a plain String reply, and it sends no app version, unlike getShoppingCart.
     */
    @GET("webapi/shoppingcart/{shopId}/content")
    Flowable<String> getShoppingCartContent(@Path("shopId") int shopId);

    /** The requests below take a ShoppingCartUpdateQtyValue as JSON. */
    @FormUrlEncoded
    @POST("webapi/shoppingcart/add")
    Flowable<ReturnCode> addShoppingCartItem(@Field("data") String valueJson);

    /**
     * Same single data field as addShoppingCartItem, posted to the updateqty path.
     */
    @FormUrlEncoded
    @POST("webapi/shoppingcart/updateqty")
    Flowable<ReturnCode> updateShoppingCartQty(@Field("data") String valueJson);

    /**
     * Same form shape again, posted to the delete path.
     */
    @FormUrlEncoded
    @POST("webapi/shoppingcart/delete")
    Flowable<ReturnCode> deleteShoppingCartItem(@Field("data") String valueJson);

    /**
     * Unlike the three calls above, this one also puts the shop id in the path. The JSON still
     * goes in the data field.
     */
    @FormUrlEncoded
    @POST("webapi/shoppingcart/{shopId}/movetofavorite")
    Flowable<ReturnCode> moveShoppingCartItemToFavorite(@Path("shopId") int shopId, @Field("data") String valueJson);

    /**
     * The buyextra and purchaseextra calls share BuyExtraData as their response model.
     */
    @GET("webapi/shoppingcart/{shopId}/buyextra")
    Flowable<BuyExtraData> getBuyExtraSalePages(@Path("shopId") int shopId);

    /**
     * Same model as getBuyExtraSalePages, read from the purchaseextra path.
     */
    @GET("webapi/shoppingcart/{shopId}/purchaseextra")
    Flowable<BuyExtraData> getPurchaseExtraSalePages(@Path("shopId") int shopId);

    /**
     * Paged by two primitive query values that are always sent, e.g. ?startIndex=0&maxCount=10.
     */
    @GET("webapi/shoppingcart/{shopId}/pickuplocations")
    Flowable<LocationListForPickup> getLocationListForPickup(@Path("shopId") int shopId,
            @Query("startIndex") int startIndex, @Query("maxCount") int maxCount);

    /**
     * Takes no arguments, so the request is just the fixed path.
     */
    @GET("webapi/member/phantom")
    Flowable<PhantomMember> checkPhantomMember();

    /** The promotion with one page of the sale pages that count toward it. */
    @GET("webapi/promotion/{promotionId}/salepages")
    Flowable<PromotionDetail> getPromotionDetail(@Path("promotionId") int promotionId,
            @Query("startIndex") int startIndex, @Query("maxCount") int maxCount);

    /**
     * Path-only request by shop id.
     */
    @GET("webapi/shop/{shopId}/introduction")
    Flowable<ShopIntroduction> getShopIntroduction(@Path("shopId") int shopId);

    /**
     * Path-only request by shop id; the reply maps to CustomizeBrandReturnCode.
     */
    @GET("webapi/shop/{shopId}/brand")
    Flowable<CustomizeBrandReturnCode> getCustomizeBrand(@Path("shopId") int shopId);

    /**
     * A null code leaves out the query parameter, so the request is the bare path.
     */
    @GET("webapi/member/outerpoint")
    Flowable<OuterPoint> getOuterPoint(@Query("code") String code);

    /**
     * appVer goes in the query string and is skipped when null.
     */
    @GET("webapi/shop/{shopId}/information")
    Flowable<ShopInformationData> getShopInformation(@Path("shopId") int shopId, @Query("appVer") String appVer);

    /**
     * The reply maps to a bare ArrayList of layout template entries.
     */
    @GET("webapi/shop/{shopId}/layouttemplate")
    Flowable<ArrayList<LayoutTemplateCodeAndData>> getLayoutTemplateData(@Path("shopId") int shopId);

    /**
     * The values object is serialized by the configured converter as the request body; nothing
     * goes in the path or query.
     */
    @POST("webapi/infomodule/official")
    Flowable<ArrayList<InfoModuleItemOfficial>> getInfoModuleItems(@Body InfoModuleOfficialValues values);

    /**
     * count is always sent, while period is dropped when null.
     */
    @GET("webapi/shop/{shopId}/salerank")
    Flowable<SaleRanking> getSaleRanking(@Path("shopId") int shopId, @Query("count") int count,
            @Query("period") String period);

    /**
     * Like getInfoModuleItems, all input travels in the serialized body.
     */
    @POST("webapi/salepage/recommend")
    Flowable<RecommendSalePageListReturnCode> getRecommendSalePageList(@Body RecommendSalePageListValue value);

    /**
     * isOngoing is an int, not a boolean, so it goes out as digits such as isOngoing=1.
     */
    @GET("webapi/shop/{shopId}/discountevents")
    Flowable<DiscountEventListReturnCode> getDiscountEventList(@Path("shopId") int shopId,
            @Query("isOngoing") int isOngoing, @Query("source") String source);

    /**
     * Path-only request by shop id.
     */
    @GET("webapi/shop/{shopId}/categories")
    Flowable<ShopCategoryList> getShopCategoryList(@Path("shopId") int shopId);

    /** One page of the shop's promotions in that order; keyword "All" means no filter. */
    @GET("webapi/promotion/list")
    Flowable<PromotionDiscount> getPromotionDiscount(@Query("shopId") int shopId, @Query("version") int version,
            @Query("sortBy") String sortBy, @Query("startIndex") int startIndex, @Query("maxCount") int maxCount,
            @Query("keyword") String keyword, @Query("source") String source);

    /**
     * Only the promotion id sits in the path; no shop id is sent.
     */
    @GET("webapi/promotion/v2/{promotionId}")
    Flowable<PromotionV2Detail> getPromotionV2Detail(@Path("promotionId") int promotionId);

    /**
     * Unlike getPromotionDetail, shopId and categoryId go in the query. All four int parameters
     * are primitives and always sent.
     */
    @GET("webapi/promotion/v2/{promotionId}/salepages")
    Flowable<PromotionV2SalePages> getPromotionSalePages(@Path("promotionId") int promotionId, @Query("shopId") int shopId,
            @Query("categoryId") int categoryId, @Query("startIndex") int startIndex, @Query("maxCount") int maxCount);

    /** The sale page as getSalePageV4 gives it, asked for by a promotion page. */
    @GET("webapi/salepage/v4/{shopId}/{salePageId}")
    Flowable<SalePageV4> getSalePage(@Path("shopId") int shopId, @Path("salePageId") String salePageId,
            @Query("version") int version, @Query("source") String source);

    /** The discount a promotion basket (BasicBasketItem as JSON) reaches. */
    @FormUrlEncoded
    @POST("webapi/promotion/basket/calculate")
    Flowable<Basket> calculateBasket(@Field("data") String basketJson);

    /**
     * version is an int and always sent; source is left out when null.
     */
    @GET("webapi/promotionengine/{promotionId}")
    Flowable<PromotionEngineDetail> getPromotionEngineDetail(@Path("promotionId") int promotionId,
            @Query("shopId") int shopId, @Query("version") int version, @Query("source") String source);

    /** The member's basket of the promotion: the SKUs of the cart that count toward it. */
    @GET("webapi/promotionengine/{promotionId}/info")
    Flowable<PromotionEngineInfo> getPromotionEngineInfo(@Path("promotionId") int promotionId,
            @Query("shopId") int shopId, @Query("source") String source);

    /**
     * Four int query values are always sent, e.g. ?shopId=1&categoryId=0&startIndex=0&maxCount=20.
     * Being primitive, categoryId cannot be omitted.
     */
    @GET("webapi/promotionengine/{promotionId}/salepages")
    Flowable<PromotionEngineSalePageList> getPromotionEngineSalePageList(@Path("promotionId") int promotionId,
            @Query("shopId") int shopId, @Query("categoryId") int categoryId, @Query("startIndex") int startIndex,
            @Query("maxCount") int maxCount);

    /**
     * Promotion id in the path, shop id in the query.
     */
    @GET("webapi/promotionengine/{promotionId}/card")
    Flowable<PromotionCardDetail> getPromotionCardDetail(@Path("promotionId") int promotionId, @Query("shopId") int shopId);

    /** What the promotion engine makes of a basket (PromotionEngineCalculateRequest as JSON). */
    @FormUrlEncoded
    @POST("webapi/promotionengine/calculate")
    Flowable<Basket> calculatePromotion(@Field("data") String basketJson, @Field("source") String source);

    /** The first of the promotions with those ids. */
    @GET("webapi/promotionengine/detail")
    Flowable<PromotionEngineDetail> getPromotionEngineDetails(@Query("ids") List<Integer> promotionIds);

    /**
     * Shop id in the path. getMemberCouponList below shares the PhpCouponList model.
     */
    @GET("webapi/coupon/{shopId}/list")
    Flowable<PhpCouponList> getShopCouponList(@Path("shopId") int shopId);

    /** The coupons of the member the session is for. */
    @GET("webapi/coupon/{shopId}/member")
    Flowable<PhpCouponList> getMemberCouponList(@Path("shopId") int shopId);

    /**
     * Both ids sit in the path as decimal text.
     */
    @GET("webapi/coupon/{shopId}/{couponId}")
    Flowable<PhpCouponItem> getCouponDetail(@Path("shopId") int shopId, @Path("couponId") int couponId);

    /**
     * Activity id and shop id both sit in the path.
     */
    @GET("webapi/activity/{shopId}/{activityId}")
    Flowable<ActivityDetail> getActivityDetail(@Path("shopId") int shopId, @Path("activityId") int activityId);

    /** The CRM tier of the member's card. */
    @GET("webapi/member/crm/tier")
    Flowable<CrmMemberTierData> getCrmMemberTier(@Query("shopId") int shopId);

    /** The VIP member benefits statement, as HTML. */
    @GET("webapi/member/benefits")
    Flowable<VipMemberBenefitsModel> getVipMemberBenefits(@Query("shopId") int shopId);

    /** What the member zone shows, as the shop has set it. */
    @GET("webapi/member/zone/setting")
    Flowable<VIPMemberDisplaySettings> getMemberzoneSetting(@Query("shopId") int shopId);

    /**
     * Only shopId goes in the query.
     */
    @GET("webapi/member/zone/info")
    Flowable<MemberzoneInfo> getMemberzoneInfo(@Query("shopId") int shopId);

    /** The promotions for the tier of that member card. */
    @GET("webapi/member/card/{memberCardId}/discount")
    Flowable<PromotionDiscount> getMemberCardDiscount(@Path("memberCardId") int memberCardId,
            @Query("shopId") int shopId);

    /**
     * Query-only request keyed by shop id.
     */
    @GET("webapi/member/displaylink")
    Flowable<VipMemberDisplayLink> getVipMemberDisplayLink(@Query("shopId") int shopId);

    /** The status of a present: kind is nonvipopencard, opencard or birthday. */
    @GET("webapi/member/present/{kind}")
    Flowable<PresentStatus> getPresentStatus(@Path("kind") String kind, @Query("shopId") int shopId,
            @Query("clientInfo") String clientInfo);

    /** The tier of the member's CRM card. */
    @GET("webapi/member/crm/card")
    Flowable<CrmShopMemberCard> getCrmShopMemberCard(@Query("shopId") int shopId);

    /**
     * Query-only request keyed by shop id.
     */
    @GET("webapi/member/shipping")
    Flowable<ShippingStatus> getShippingStatus(@Query("shopId") int shopId);

    /**
     * Query-only request keyed by shop id; the reply maps to TotalBalancePointReturnCode.
     */
    @GET("webapi/member/loyaltypoint")
    Flowable<TotalBalancePointReturnCode> getTotalBalancePoint(@Query("shopId") int shopId);

    /**
     * Paged with startIndex and maxCount, which are always sent next to shopId.
     */
    @GET("webapi/member/loyaltypoint/transactions")
    Flowable<TransactionInfoList> getLoyaltyPointTransactions(@Query("shopId") int shopId,
            @Query("startIndex") int startIndex, @Query("maxCount") int maxCount);

    /**
     * Query-only request keyed by shop id.
     */
    @GET("webapi/member/extra")
    Flowable<MemberExtraInfo> getMemberExtraInfo(@Query("shopId") int shopId);

    /** The fields of a member zone's data form for that member card, with the member's values. */
    @GET("webapi/member/items")
    Flowable<VipMemberItemData> getVipMemberItemData(@Query("shopId") int shopId,
            @Query("memberCardId") int memberCardId, @Query("memberzoneId") int memberzoneId,
            @Query("clientInfo") String clientInfo);

    /** Saves the member data form. */
    @POST("webapi/member/items")
    Flowable<ReturnCode> updateVipMemberItemData(@Body VipMemberPostData postData);

    /**
     * Query-only request keyed by shop id.
     */
    @GET("webapi/infomodule/recommendation")
    Flowable<InfoModuleRecommandation> getInfoModuleRecommendation(@Query("shopId") int shopId);

    /** One page (counted from 1) of the shop's articles. */
    @GET("webapi/infomodule/article/list")
    Flowable<ArticleModule> getArticleModule(@Query("shopId") int shopId, @Query("page") int page,
            @Query("count") int count);

    /**
     * Same page and count query parameters as getArticleModule, sent to the album path.
     */
    @GET("webapi/infomodule/album/list")
    Flowable<AlbumModule> getAlbumModule(@Query("shopId") int shopId, @Query("page") int page,
            @Query("count") int count);

    /**
     * Same paging parameters again, sent to the video path.
     */
    @GET("webapi/infomodule/video/list")
    Flowable<VideoModule> getVideoModule(@Query("shopId") int shopId, @Query("page") int page,
            @Query("count") int count);

    /** One article, album or video (type in lower case) by its id. */
    @GET("webapi/infomodule/{type}/{id}")
    Flowable<InfoModuleDetail> getInfoModuleDetail(@Path("type") String type, @Path("id") int id,
            @Query("shopId") int shopId);

    /**
     * Path-only request by shop id.
     */
    @GET("webapi/activity/{shopId}/list")
    Flowable<ActivityList> getActivityList(@Path("shopId") int shopId);

    /** The push switches of the member the session is for (of the device for a guest). */
    @GET("webapi/notify/{shopId}/profile")
    Flowable<NotifyProfileReturnCode> getNotifyProfile(@Path("shopId") int shopId);

    /** Stores the whole profile as getNotifyProfile gave it, with the switches changed. */
    @POST("webapi/notify/profile")
    Flowable<ReturnCode> updateNotifyProfile(@Body NotifyProfileReturnCode profile);

    /**
     * Reads the email switches; updateEmailNotification posts to this same path.
     */
    @GET("webapi/notify/{shopId}/email")
    Flowable<EmailNotification> getEmailNotification(@Path("shopId") int shopId);

    /**
     * Same path as getEmailNotification but sent as a POST. The data object becomes the serialized
     * body, and the reply maps to UpdateEmailNotification.
     */
    @POST("webapi/notify/{shopId}/email")
    Flowable<UpdateEmailNotification> updateEmailNotification(@Path("shopId") int shopId,
            @Body EmailNotificationData data);

    /** One page of the notify messages, newest first: the shop's and the session member's. */
    @GET("webapi/notify/{shopId}/messages")
    Flowable<List<NotifyMessage>> getNotifyMessages(@Path("shopId") int shopId, @Query("startIndex") int startIndex,
            @Query("maxCount") int maxCount);

    /** The referee of the session's member (isLogin) or else of the device with that guid. */
    @GET("webapi/referee/{shopId}/info")
    Flowable<IsHasRefereeInfo> getRefereeInfo(@Path("shopId") int shopId, @Query("guid") String guid,
            @Query("isLogin") boolean isLogin);

    /**
     * Path-only request by shop id.
     */
    @GET("webapi/referee/{shopId}/setting")
    Flowable<LocationRefereeSetting> getLocationRefereeSetting(@Path("shopId") int shopId);

    /**
     * Path-only request by shop id.
     */
    @GET("webapi/referee/{shopId}/locations")
    Flowable<RefereeLocationList> getRefereeLocationList(@Path("shopId") int shopId);

    /**
     * Both ids are path segments; shop 3 and location 12 give
     * webapi/referee/3/locations/12/employees.
     */
    @GET("webapi/referee/{shopId}/locations/{locationId}/employees")
    Flowable<RefereeEmployeeList> getRefereeEmployeeList(@Path("shopId") int shopId, @Path("locationId") int locationId);

    /** Records the chosen store (and employee, when given) as the referee; a null employee is left out. */
    @FormUrlEncoded
    @POST("webapi/referee/{shopId}/insert")
    Flowable<RefereeInsert> insertReferee(@Path("shopId") int shopId, @Field("memberCardId") int memberCardId,
            @Field("locationId") int locationId, @Field("employeeId") Integer employeeId,
            @Field("referralCode") String referralCode);

    /**
     * The reply is a bare List of RewardPointList entries, not a wrapper model.
     */
    @GET("webapi/rewardpoint/{shopId}/list")
    Flowable<List<RewardPointList>> getRewardPointList(@Path("shopId") int shopId);

    /** A reward point activity with the session member's points and its gifts. */
    @GET("webapi/rewardpoint/{shopId}/{activityId}")
    Flowable<RewardPointRoot> getRewardPoint(@Path("shopId") int shopId, @Path("activityId") int activityId);
}
