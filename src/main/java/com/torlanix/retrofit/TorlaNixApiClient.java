/*
 * Wraps the injected Retrofit services and Apollo client behind static methods, one per endpoint.
 * init stores the services in static fields that later calls read, so it has to run before the
 * first call; afterwards setService can swap only the CDN service. REST calls pass the service's
 * Flowable through onMain. GraphQL queries go through toFlowable, which adapts an ApolloCall's
 * callbacks to a Flowable and then applies onMain as well. Several methods reorder their arguments
 * for the service, and some build a request body or header value themselves.
 */
package com.torlanix.retrofit;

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
import com.torlanix.data.model.cms.attribute.customsidebar.CmsSidebarInfo;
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
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.data.model.login.VipMemberBenefitsModel;
import com.torlanix.data.model.infomodule.InfoModuleDetail;
import com.torlanix.data.model.infomodule.InfoModuleRecommandation;
import com.torlanix.data.model.infomodule.albumlist.AlbumModule;
import com.torlanix.data.model.infomodule.articlelist.ArticleModule;
import com.torlanix.data.model.infomodule.videolist.VideoModule;
import android.text.TextUtils;

import com.torlanix.data.model.shoppingcart.v4.LocationListForPickup;
import com.torlanix.data.model.shoppingcart.buyextra.BuyExtraData;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.memberzone.PhantomMember;
import com.torlanix.data.model.salepage.SalePageSkuList;
import com.torlanix.data.model.salepagev2info.SalePageV4;
import com.torlanix.data.model.shoppingcart.v4.ShopShipping;
import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.censor.CensorInfo;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.openapp.AppNotificationData;
import com.torlanix.data.model.pythia.PythiaConfig;
import com.torlanix.data.model.startup.CmsState;
import com.torlanix.data.model.startup.MemberInfo;
import com.torlanix.data.model.startup.ShopContractSetting;
import com.torlanix.data.model.startup.SiteConfig;
import com.torlanix.graphql.api.WelcomepageApiQuery;
import com.torlanix.retrofit.apiservice.Api2Service;
import com.torlanix.retrofit.apiservice.AppCdnService;
import com.torlanix.retrofit.apiservice.CdnService;
import com.torlanix.retrofit.apiservice.CmsService;
import com.torlanix.retrofit.apiservice.DynamicApiService;
import com.torlanix.retrofit.apiservice.ECouponService;
import com.torlanix.retrofit.apiservice.LoginApiService;
import com.torlanix.retrofit.apiservice.TrackService;
import com.torlanix.retrofit.apiservice.WebApiService;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.torlanix.data.model.category.CategoryInfo;
import com.torlanix.data.model.category.CategoryPromotion;
import com.torlanix.data.model.category.CategorySalePageList;
import com.torlanix.data.model.layout.RecommendSalePageListReturnCode;
import com.torlanix.data.model.newlbs.DONETLbsList;
import com.torlanix.data.model.newo2o.CityAreaListRoot;
import com.torlanix.data.model.newo2o.LocationDetailRoot;
import com.torlanix.data.model.newo2o.LocationListByCityRoot;
import com.torlanix.data.model.newo2o.LocationListRoot;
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
import com.torlanix.data.model.cms.CmsTheme;
import com.torlanix.data.model.cms.CmsComposeRequestData;
import com.torlanix.data.model.cms.compose.CmsComposeDataBySalePageId;
import com.torlanix.data.model.cms.compose.CmsComposeDataByCategoryId;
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
import com.torlanix.data.model.ecoupon.ECouponList;
import com.torlanix.data.model.ecoupon.ECouponDetailResponse;
import com.torlanix.data.model.apirequest.ShoppingCartUpdateQtyValue;
import com.torlanix.data.GsonProvider;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's API calls. Each call runs on the io scheduler and delivers its result on the main
 * thread. init receives the services once, at application start.
 */
public class TorlaNixApiClient {

    /**
     * Null until init; a call through a field that init has not set throws a NullPointerException
     * as soon as the method runs.
     */
    private static WebApiService webApiService;
    private static Api2Service api2Service;
    private static ECouponService eCouponService;
    private static TrackService trackService;
    private static CdnService cdnService;
    private static LoginApiService loginApiService;
    private static CmsService cmsService;
    private static DynamicApiService dynamicApiService;
    private static AppCdnService appCdnService;
    /**
     * Serves query and queryCdn.
     */
    private static ApolloClient apolloClient;
    private static ApolloClient apolloSubscriptionClient;

    /**
     * Stores each argument as is. Calling it again replaces all of them, including a CDN service
     * that setService put in.
     */
    public static void init(WebApiService webApi, Api2Service api2, ECouponService eCoupon, TrackService track,
            CdnService cdn, LoginApiService login, CmsService cms, DynamicApiService dynamicApi,
            AppCdnService appCdn, ApolloClient apollo, ApolloClient apolloSubscription) {
        webApiService = webApi;
        api2Service = api2;
        eCouponService = eCoupon;
        trackService = track;
        cdnService = cdn;
        loginApiService = login;
        cmsService = cms;
        dynamicApiService = dynamicApi;
        appCdnService = appCdn;
        apolloClient = apollo;
        apolloSubscriptionClient = apolloSubscription;
    }

    /** Replaces the CDN service, after the CDN domain changed. */
    public static void setService(CdnService service) {
        // Later calls read the new service; a Flowable already built from the old service keeps
        // using it.
        cdnService = service;
    }

    private static <T> Flowable<T> onMain(Flowable<T> flowable) {
        // Retrofit's RxJava Flowable is cold, so the request starts on subscribe, on an io thread;
        // onNext, onError and onComplete then arrive on the main thread.
        return flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * One response of the call, then completion; cancelling the subscription cancels the call.
     */
    private static <T> Flowable<Response<T>> toFlowable(final ApolloCall<T> call) {
        return onMain(Flowable.<Response<T>>create(emitter -> {
            // An ApolloCall can be enqueued only once, so each subscription enqueues its own
            // clone; the same Flowable can therefore be subscribed again, and each time it makes a
            // new request.
            ApolloCall<T> running = call.clone();
            // Disposing the subscription cancels the running clone.
            emitter.setCancellable(running::cancel);
            running.enqueue(new ApolloCall.Callback<T>() {
                @Override
                public void onResponse(Response<T> response) {
                    // Each response is passed on as it comes; completion waits for the COMPLETED
                    // status event rather than following the first response.
                    emitter.onNext(response);
                }

                @Override
                public void onFailure(ApolloException e) {
                    // tryOnError does nothing if the subscriber has already cancelled, instead of
                    // routing the error to RxJava's global handler.
                    emitter.tryOnError(e);
                }

                @Override
                public void onStatusEvent(ApolloCall.StatusEvent event) {
                    if (event == ApolloCall.StatusEvent.COMPLETED) {
                        emitter.onComplete();
                    }
                }
            });
        }, BackpressureStrategy.BUFFER));
    }

    public static <D extends Operation.Data, T, V extends Operation.Variables> Flowable<Response<T>> query(
            Query<D, T, V> query) {
        // Uses apolloClient; transport failures arrive as onError through toFlowable.
        return toFlowable(apolloClient.query(query));
    }

    public static Flowable<Response<WelcomepageApiQuery.Data>> queryWelcomepage(WelcomepageApiQuery query) {
        // A typed shortcut over query for the welcome page query.
        return query(query);
    }

    public static Flowable<PythiaConfig> getPythiaConfig() {
        // Goes to appCdnService, which only init sets.
        return onMain(appCdnService.getPythiaConfig());
    }

    public static Flowable<AppNotificationData> getAppNotificationStatus(int shopId, String appVer) {
        return onMain(webApiService.getAppNotificationStatus(shopId, appVer));
    }

    public static Flowable<CensorInfo> getCensorInfo(String region, int shopId, String appVer, int versionCode) {
        // Goes to cdnService, the one field setService can replace, so the host is whichever is
        // current when this method runs.
        return onMain(cdnService.getCensorInfo(region, shopId, appVer, versionCode));
    }

    public static Flowable<ReturnCode> checkLoginMemberStatus() {
        // Login status, login and logout all go to loginApiService.
        return onMain(loginApiService.checkLoginMemberStatus());
    }

    public static Flowable<ShopContractSetting> getShopSetting(int shopId) {
        return onMain(webApiService.getShopSetting(shopId));
    }

    public static Flowable<CmsState> getCmsState(int shopId) {
        // The CMS calls go to cmsService rather than webApiService.
        return onMain(cmsService.getCmsState(shopId));
    }

    public static Flowable<MemberInfo> getMemberInfo(int shopId, String appVer) {
        return onMain(webApiService.getMemberInfo(shopId, appVer));
    }

    public static Flowable<SiteConfig> getSiteConfig(int shopId) {
        return onMain(webApiService.getSiteConfig(shopId));
    }

    public static Flowable<VipMemberDataRoot> getMemberData(int shopId, boolean isLocationMember) {
        return onMain(webApiService.getMemberData(shopId, isLocationMember));
    }

    public static Flowable<String> registerPush(String uuid, int shopId, String regId, String advertisingId,
            String appVer) {
        // The String answer is the raw response body when the service was built by
        // RetrofitServiceFactory, whose converter hands String types back unparsed.
        return onMain(webApiService.registerPush(uuid, shopId, regId, advertisingId, appVer));
    }

    public static Flowable<String> registerGuest(String guid, String regId, String advertisingId, String appVer) {
        return onMain(webApiService.registerGuest(guid, regId, advertisingId, appVer));
    }

    public static Flowable<SalePageV4> getSalePageV4(int shopId, String salePageIdOrCode) {
        // Asks by id or by code in one string; getSalePage further down is the variant that also
        // takes version and source.
        return onMain(webApiService.getSalePageV4(shopId, salePageIdOrCode));
    }

    public static Flowable<SalePageSkuList> getSalePageSkuList(int shopId, int salePageId) {
        // Feeds SkuDialog, which treats only ReturnCode API0001 with non-null Data as success.
        return onMain(webApiService.getSalePageSkuList(shopId, salePageId));
    }

    public static Flowable<ShopShipping> getShopShipping(int shopId, String appVer) {
        return onMain(webApiService.getShopShipping(shopId, appVer));
    }

    public static Flowable<CategoryInfo> getCategoryInfo(int shopId, int categoryId) {
        return onMain(webApiService.getCategoryInfo(shopId, categoryId));
    }

    public static Flowable<ArrayList<CategoryPromotion>> getCategoryPromotions(int shopId, int categoryId) {
        return onMain(webApiService.getCategoryPromotions(shopId, categoryId));
    }

    public static Flowable<CategorySalePageList> getCategorySalePages(int shopId, int categoryId, String orderBy,
            int startIndex, int maxCount) {
        // Paged by startIndex and maxCount; orderBy is the sort key as a string.
        return onMain(webApiService.getCategorySalePages(shopId, categoryId, orderBy, startIndex, maxCount));
    }

    public static Flowable<ShopSalePageBySearch> searchShopSalePages(int shopId, String keyword, String orderBy,
            int startIndex, int maxCount, double scoreThreshold, List<String> brandIds, String minPrice,
            String maxPrice, String payType, String shippingType, String scope, String source) {
        // Brand ids are joined into one comma-separated string, so [12, 40] is sent as 12,40; the
        // other filters go through unchanged.
        return onMain(webApiService.searchShopSalePages(shopId, keyword, orderBy, startIndex, maxCount, scoreThreshold,
                TextUtils.join(",", brandIds), minPrice, maxPrice, payType, shippingType, scope, source));
    }

    public static Flowable<ArrayList<String>> getSearchHotKeywords(int shopId, String source) {
        return onMain(webApiService.getSearchHotKeywords(shopId, source));
    }

    public static Flowable<SearchFilterOptions> getSearchFilterOptions(int shopId, String keyword, String minPrice,
            String maxPrice, String payType, String shippingType, String scope, String source) {
        // Takes the filters of searchShopSalePages without its sort, paging, score threshold and
        // brand ids.
        return onMain(webApiService.getSearchFilterOptions(shopId, keyword, minPrice, maxPrice, payType, shippingType,
                scope, source));
    }

    public static Flowable<ArrayList<SearchTerm>> getHotSearchTerms(int shopId, int count) {
        return onMain(webApiService.getHotSearchTerms(shopId, count));
    }

    public static Flowable<ArrayList<SearchTerm>> getSearchSuggestions(String keyword, int shopId) {
        // The public order is keyword then shopId; the service takes shopId first.
        return onMain(webApiService.getSearchSuggestions(shopId, keyword));
    }

    /**
     * The first recommended sale pages of the shop, of all its categories.
     */
    public static Flowable<RecommendSalePageListReturnCode> getRecommendSalePageList(int shopId, int count) {
        // Builds the request body starting at index 0 with count items, so count 10 asks for the
        // first 10; any other fields keep the values a new object has.
        RecommendSalePageListValue value = new RecommendSalePageListValue();
        value.shopId = shopId;
        value.startIndex = 0;
        value.maxCount = count;
        return getRecommendSalePageList(value);
    }

    public static Flowable<CategorySalePageList> getSalePageHistory(int shopId) {
        return onMain(webApiService.getSalePageHistory(shopId));
    }

    public static Flowable<TraceSalePageList> getTraceSalePageList(int shopId) {
        return onMain(webApiService.getTraceSalePageList(shopId));
    }

    public static Flowable<ReturnCode> addTraceSalePage(int salePageId, int shopId) {
        // shopId goes before salePageId for the service, the reverse of this method's order;
        // removeTraceSalePage does the same.
        return onMain(webApiService.addTraceSalePage(shopId, salePageId));
    }

    public static Flowable<ReturnCode> removeTraceSalePage(int salePageId, int shopId) {
        return onMain(webApiService.removeTraceSalePage(shopId, salePageId));
    }

    public static Flowable<LocationListRoot> getLocationList(int shopId, Double lat, Double lng) {
        // These location calls go to api2Service; when it is an EmptyApi2Service, they complete
        // without an item.
        return onMain(api2Service.getLocationList(shopId, lat, lng));
    }

    public static Flowable<LocationListByCityRoot> getLocationListByCity(int shopId, int cityId, int startIndex,
            int maxCount) {
        return onMain(api2Service.getLocationListByCity(shopId, cityId, startIndex, maxCount));
    }

    public static Flowable<LocationListByCityRoot> getLocationListByArea(int shopId, int areaId, int startIndex,
            int maxCount) {
        return onMain(api2Service.getLocationListByArea(shopId, areaId, startIndex, maxCount));
    }

    public static Flowable<LocationListByCityRoot> getOverseaLocationList(int shopId, int startIndex, int maxCount) {
        return onMain(api2Service.getOverseaLocationList(shopId, startIndex, maxCount));
    }

    public static Flowable<CityAreaListRoot> getCityAreaList(int shopId) {
        return onMain(api2Service.getCityAreaList(shopId));
    }

    public static Flowable<LocationDetailRoot> getLocationDetail(int shopId, int locationId) {
        return onMain(api2Service.getLocationDetail(shopId, locationId));
    }

    public static Flowable<DONETLbsList> getLbsList(int shopId, Double lat, Double lng) {
        return onMain(api2Service.getLbsList(shopId, lat, lng));
    }

    /** The session's cart as the server holds it, as ShoppingCartV4 JSON. */
    public static Flowable<String> getShoppingCart(int shopId, String appVer) {
        return onMain(webApiService.getShoppingCart(shopId, appVer));
    }

    /** The cart the app holds (ShoppingCartV4 JSON), recalculated by the server. */
    public static Flowable<String> getShoppingCart(String shoppingCartJson, String appVer) {
        // The overload is chosen by the type of the first argument: a String here posts cart JSON
        // to calculateShoppingCart, while an int fetches the stored cart.
        return onMain(webApiService.calculateShoppingCart(shoppingCartJson, appVer));
    }

    public static Flowable<String> getShoppingCartContent(int shopId) {
        return onMain(webApiService.getShoppingCartContent(shopId));
    }

    public static Flowable<ReturnCode> addShoppingCartItem(String valueJson) {
        // valueJson is the request body already serialized; addBasketItem builds one from a
        // ShoppingCartUpdateQtyValue.
        return onMain(webApiService.addShoppingCartItem(valueJson));
    }

    public static Flowable<ReturnCode> updateShoppingCartQty(String valueJson) {
        // Same kind of caller-built JSON body as addShoppingCartItem, here for a quantity change;
        // the answer is a ReturnCode, not the recalculated cart.
        return onMain(webApiService.updateShoppingCartQty(valueJson));
    }

    public static Flowable<ReturnCode> deleteShoppingCartItem(String valueJson) {
        // Deletes with a caller-built JSON body, and the server's ReturnCode is the only answer.
        return onMain(webApiService.deleteShoppingCartItem(valueJson));
    }

    public static Flowable<ReturnCode> moveShoppingCartItemToFavorite(int shopId, String valueJson) {
        // shopId travels separately from the JSON body here.
        return onMain(webApiService.moveShoppingCartItemToFavorite(shopId, valueJson));
    }

    public static Flowable<BuyExtraData> getBuyExtraSalePages(int shopId) {
        return onMain(webApiService.getBuyExtraSalePages(shopId));
    }

    public static Flowable<BuyExtraData> getPurchaseExtraSalePages(int shopId) {
        // Same answer type as getBuyExtraSalePages, but a different service method.
        return onMain(webApiService.getPurchaseExtraSalePages(shopId));
    }

    public static Flowable<LocationListForPickup> getLocationListForPickup(int shopId, int startIndex, int maxCount) {
        // Goes to webApiService, not api2Service, so an EmptyApi2Service does not silence it.
        return onMain(webApiService.getLocationListForPickup(shopId, startIndex, maxCount));
    }

    public static Flowable<PhantomMember> checkPhantomMember() {
        return onMain(webApiService.checkPhantomMember());
    }

    public static Flowable<PromotionDetail> getPromotionDetail(int promotionId, int startIndex, int maxCount) {
        // Three getPromotionDetail overloads exist: this paged one returns PromotionDetail, the
        // one taking only an id returns PromotionV2Detail, and the list one returns
        // PromotionEngineDetail for several ids.
        return onMain(webApiService.getPromotionDetail(promotionId, startIndex, maxCount));
    }

    public static Flowable<ShopIntroduction> getShopIntroduction(int shopId) {
        return onMain(webApiService.getShopIntroduction(shopId));
    }

    public static Flowable<CustomizeBrandReturnCode> getCustomizeBrand(int shopId) {
        return onMain(webApiService.getCustomizeBrand(shopId));
    }

    public static Flowable<OuterPoint> getOuterPoint(String code) {
        return onMain(webApiService.getOuterPoint(code));
    }

    public static Flowable<ShopInformationData> getShopInformation(int shopId, String appVer) {
        return onMain(webApiService.getShopInformation(shopId, appVer));
    }

    public static Flowable<ArrayList<LayoutTemplateCodeAndData>> getLayoutTemplateData(int shopId) {
        return onMain(webApiService.getLayoutTemplateData(shopId));
    }

    public static Flowable<ArrayList<InfoModuleItemOfficial>> getInfoModuleItems(InfoModuleOfficialValues values) {
        return onMain(webApiService.getInfoModuleItems(values));
    }

    public static Flowable<SaleRanking> getSaleRanking(int shopId, int count, String period) {
        return onMain(webApiService.getSaleRanking(shopId, count, period));
    }

    public static Flowable<RecommendSalePageListReturnCode> getRecommendSalePageList(RecommendSalePageListValue value) {
        // Both getRecommendSalePageList overloads end here.
        return onMain(webApiService.getRecommendSalePageList(value));
    }

    public static Flowable<DiscountEventListReturnCode> getDiscountEventList(int shopId, int isOngoing, String source) {
        return onMain(webApiService.getDiscountEventList(shopId, isOngoing, source));
    }

    public static Flowable<CmsTheme> getCmsMainPageTheme(int shopId) {
        return onMain(cmsService.getCmsMainPageTheme(shopId));
    }

    public static Flowable<CmsTheme> getCmsTheme(int shopId, String type, String pageKey) {
        // type and pageKey go with shopId to cmsService; getCmsMainPageTheme needs only shopId.
        return onMain(cmsService.getCmsTheme(shopId, type, pageKey));
    }

    public static Flowable<CmsComposeDataBySalePageId> getCmsSalePages(List<Integer> salePageIds, int shopId) {
        return onMain(cmsService.getCmsSalePages(salePageIds, shopId));
    }

    public static Flowable<CmsComposeDataByCategoryId> getCmsCategorySalePages(CmsComposeRequestData request, int shopId) {
        return onMain(cmsService.getCmsCategorySalePages(request, shopId));
    }

    public static Flowable<ShopCategoryList> getShopCategoryList(int shopId) {
        return onMain(webApiService.getShopCategoryList(shopId));
    }

    public static Flowable<PromotionDiscount> getPromotionDiscount(int shopId, int version, String sortBy, int startIndex,
            int maxCount, String keyword, String source) {
        return onMain(webApiService.getPromotionDiscount(shopId, version, sortBy, startIndex, maxCount, keyword, source));
    }

    public static Flowable<PromotionV2Detail> getPromotionDetail(int promotionId) {
        return onMain(webApiService.getPromotionV2Detail(promotionId));
    }

    public static Flowable<PromotionV2SalePages> getPromotionSalePages(int shopId, int promotionId, int categoryId,
            int startIndex, int maxCount) {
        // The service takes promotionId before shopId; the same swap recurs in the promotion
        // engine calls below.
        return onMain(webApiService.getPromotionSalePages(promotionId, shopId, categoryId, startIndex, maxCount));
    }

    public static Flowable<SalePageV4> getSalePage(int shopId, String salePageId, int version, String source) {
        return onMain(webApiService.getSalePage(shopId, salePageId, version, source));
    }

    public static Flowable<Basket> calculateBasket(String basketJson) {
        // calculateBasket and calculatePromotion both send basket JSON and get a Basket back; only
        // calculatePromotion adds source.
        return onMain(webApiService.calculateBasket(basketJson));
    }

    /**
     * Adds qty of a SKU picked in a promotion basket to the cart.
     */
    public static Flowable<ReturnCode> addBasketItem(int shopId, long salePageId, long saleProductSkuId, int qty) {
        // Fills a cart-item body, serializes it with the shared Gson and reuses
        // addShoppingCartItem, so the io and main-thread scheduling come from there.
        ShoppingCartUpdateQtyValue value = new ShoppingCartUpdateQtyValue();
        value.ShopId = shopId;
        // The (int) casts keep only the low 32 bits, so both ids must fit in an int for the server
        // to see the right values.
        value.SalePageId = (int) salePageId;
        value.SaleProductSKUId = (int) saleProductSkuId;
        value.Qty = qty;
        return addShoppingCartItem(GsonProvider.gson.toJson(value));
    }

    public static Flowable<PromotionEngineDetail> getPromotionEngineDetail(int shopId, int promotionId, int version,
            String source) {
        return onMain(webApiService.getPromotionEngineDetail(promotionId, shopId, version, source));
    }

    public static Flowable<PromotionEngineInfo> getPromotionEngineInfo(int shopId, int promotionId, String source) {
        return onMain(webApiService.getPromotionEngineInfo(promotionId, shopId, source));
    }

    public static Flowable<PromotionEngineSalePageList> getPromotionEngineSalePageList(int shopId, int promotionId,
            int categoryId, int startIndex, int maxCount) {
        return onMain(webApiService.getPromotionEngineSalePageList(promotionId, shopId, categoryId, startIndex, maxCount));
    }

    public static Flowable<PromotionCardDetail> getPromotionCardDetail(int shopId, int promotionId) {
        // promotionId goes first for the service here as well.
        return onMain(webApiService.getPromotionCardDetail(promotionId, shopId));
    }

    public static Flowable<Basket> calculatePromotion(String basketJson, String source) {
        return onMain(webApiService.calculatePromotion(basketJson, source));
    }

    public static Flowable<PromotionEngineDetail> getPromotionDetail(List<Integer> promotionIds) {
        // Several promotion ids go in one request; the result type is the same as that of
        // getPromotionEngineDetail.
        return onMain(webApiService.getPromotionEngineDetails(promotionIds));
    }

    public static Flowable<PhpCouponList> getShopCouponList(int shopId) {
        return onMain(webApiService.getShopCouponList(shopId));
    }

    public static Flowable<PhpCouponList> getMemberCouponList(int shopId) {
        return onMain(webApiService.getMemberCouponList(shopId));
    }

    public static Flowable<PhpCouponItem> getCouponDetail(int shopId, int couponId) {
        return onMain(webApiService.getCouponDetail(shopId, couponId));
    }

    public static Flowable<ActivityDetail> getActivityDetail(int activityId, int shopId) {
        return onMain(webApiService.getActivityDetail(shopId, activityId));
    }

    public static Flowable<ECouponList> getECouponList(int shopId) {
        // The e-coupon calls go to eCouponService instead of webApiService.
        return onMain(eCouponService.getECouponList(shopId));
    }

    public static Flowable<ECouponList> getMemberECouponList(int shopId) {
        return onMain(eCouponService.getMemberECouponList(shopId));
    }

    public static Flowable<ECouponDetailResponse> getECouponDetail(int shopId, int eCouponId) {
        return onMain(eCouponService.getECouponDetail(shopId, eCouponId));
    }

    /**
     * A query of the shop's data the CDN serves, asked through the GraphQL gateway.
     */
    public static <D extends Operation.Data, T, V extends Operation.Variables> Flowable<Response<T>> queryCdn(
            Query<D, T, V> query) {
        // Same path as query, on the same apolloClient; only the name differs.
        return query(query);
    }

    public static Flowable<CrmMemberTierData> getCrmMemberTier(int shopId) {
        return onMain(webApiService.getCrmMemberTier(shopId));
    }

    public static Flowable<VipMemberBenefitsModel> getVipMemberBenefits(int shopId) {
        return onMain(webApiService.getVipMemberBenefits(shopId));
    }

    public static Flowable<VIPMemberDisplaySettings> getMemberzoneSetting(int shopId) {
        return onMain(webApiService.getMemberzoneSetting(shopId));
    }

    public static Flowable<MemberzoneInfo> getMemberzoneInfo(int shopId) {
        return onMain(webApiService.getMemberzoneInfo(shopId));
    }

    public static Flowable<PromotionDiscount> getMemberCardDiscount(int shopId, int memberCardId) {
        // memberCardId goes first for the service.
        return onMain(webApiService.getMemberCardDiscount(memberCardId, shopId));
    }

    public static Flowable<VipMemberDisplayLink> getVipMemberDisplayLink(int shopId) {
        return onMain(webApiService.getVipMemberDisplayLink(shopId));
    }

    public static Flowable<PresentStatus> getNonVipOpenCardPresentStatus(int shopId, String clientInfo) {
        // The three present-status methods share one service call and differ only in the fixed
        // type string passed first.
        return onMain(webApiService.getPresentStatus("nonvipopencard", shopId, clientInfo));
    }

    public static Flowable<PresentStatus> getOpenCardPresentStatus(int shopId, String clientInfo) {
        return onMain(webApiService.getPresentStatus("opencard", shopId, clientInfo));
    }

    public static Flowable<PresentStatus> getBirthdayPresentStatus(int shopId, String clientInfo) {
        return onMain(webApiService.getPresentStatus("birthday", shopId, clientInfo));
    }

    public static Flowable<CrmShopMemberCard> getCrmShopMemberCard(int shopId) {
        return onMain(webApiService.getCrmShopMemberCard(shopId));
    }

    public static Flowable<ShippingStatus> getShippingStatus(int shopId) {
        return onMain(webApiService.getShippingStatus(shopId));
    }

    public static Flowable<TotalBalancePointReturnCode> getTotalBalancePoint(int shopId) {
        return onMain(webApiService.getTotalBalancePoint(shopId));
    }

    public static Flowable<TransactionInfoList> getLoyaltyPointTransactions(int shopId, int startIndex, int maxCount) {
        // Paged by startIndex and maxCount, which are passed straight through.
        return onMain(webApiService.getLoyaltyPointTransactions(shopId, startIndex, maxCount));
    }

    public static Flowable<MemberExtraInfo> getMemberExtraInfo(int shopId) {
        return onMain(webApiService.getMemberExtraInfo(shopId));
    }

    public static Flowable<VipMemberItemData> getVipMemberItemData(int shopId, int memberCardId, int memberzoneId,
            String clientInfo) {
        return onMain(webApiService.getVipMemberItemData(shopId, memberCardId, memberzoneId, clientInfo));
    }

    public static Flowable<ReturnCode> updateVipMemberItemData(VipMemberPostData postData) {
        return onMain(webApiService.updateVipMemberItemData(postData));
    }

    public static Flowable<LoginReturnCode> login(int shopId, String account, String password) {
        return onMain(loginApiService.login(shopId, account, password));
    }

    /**
     * Ends the session of that token on the login server.
     */
    public static Flowable<ReturnCode> logout(String token) {
        // The token is sent with a Bearer prefix, so abc goes out as Bearer abc.
        return onMain(loginApiService.logout("Bearer " + token));
    }

    public static Flowable<InfoModuleRecommandation> getInfoModuleRecommendation(int shopId) {
        return onMain(webApiService.getInfoModuleRecommendation(shopId));
    }

    public static Flowable<ArticleModule> getArticleModule(int shopId, int page, int count) {
        return onMain(webApiService.getArticleModule(shopId, page, count));
    }

    public static Flowable<AlbumModule> getAlbumModule(int shopId, int page, int count) {
        return onMain(webApiService.getAlbumModule(shopId, page, count));
    }

    public static Flowable<VideoModule> getVideoModule(int shopId, int page, int count) {
        return onMain(webApiService.getVideoModule(shopId, page, count));
    }

    public static Flowable<InfoModuleDetail> getInfoModuleDetail(int shopId, String type, int id) {
        // type and id come before shopId for the service.
        return onMain(webApiService.getInfoModuleDetail(type, id, shopId));
    }

    public static Flowable<ActivityList> getActivityList(int shopId) {
        return onMain(webApiService.getActivityList(shopId));
    }

    public static Flowable<CmsSidebarInfo> getCmsSidebarInfo(int shopId) {
        return onMain(cmsService.getCmsSidebarInfo(shopId));
    }

    public static Flowable<NotifyProfileReturnCode> getNotifyProfile(int shopId) {
        return onMain(webApiService.getNotifyProfile(shopId));
    }

    public static Flowable<ReturnCode> updateNotifyProfile(NotifyProfileReturnCode profile) {
        // Sends a NotifyProfileReturnCode, the same type getNotifyProfile returns, so a fetched
        // profile can be changed and posted back.
        return onMain(webApiService.updateNotifyProfile(profile));
    }

    public static Flowable<EmailNotification> getEmailNotification(int shopId) {
        return onMain(webApiService.getEmailNotification(shopId));
    }

    public static Flowable<UpdateEmailNotification> updateEmailNotification(int shopId, EmailNotificationData data) {
        // Returns UpdateEmailNotification, a different type from the one getEmailNotification
        // returns.
        return onMain(webApiService.updateEmailNotification(shopId, data));
    }

    public static Flowable<List<NotifyMessage>> getNotifyMessages(int shopId, int startIndex, int maxCount) {
        return onMain(webApiService.getNotifyMessages(shopId, startIndex, maxCount));
    }

    public static Flowable<IsHasRefereeInfo> getRefereeInfo(int shopId, String guid, boolean isLogin) {
        return onMain(webApiService.getRefereeInfo(shopId, guid, isLogin));
    }

    public static Flowable<LocationRefereeSetting> getLocationRefereeSetting(int shopId) {
        return onMain(webApiService.getLocationRefereeSetting(shopId));
    }

    public static Flowable<RefereeLocationList> getRefereeLocationList(int shopId) {
        return onMain(webApiService.getRefereeLocationList(shopId));
    }

    public static Flowable<RefereeEmployeeList> getRefereeEmployeeList(int shopId, int locationId) {
        // locationId picks the store whose employees come back.
        return onMain(webApiService.getRefereeEmployeeList(shopId, locationId));
    }

    public static Flowable<RefereeInsert> insertReferee(int memberCardId, int shopId, int locationId, Integer employeeId,
            String referralCode) {
        // memberCardId and shopId swap places for the service; employeeId is an Integer, may be
        // null and is passed on as is.
        return onMain(webApiService.insertReferee(shopId, memberCardId, locationId, employeeId, referralCode));
    }

    public static Flowable<List<RewardPointList>> getRewardPointList(int shopId) {
        // Takes only shopId; getRewardPoint narrows the answer to one activityId.
        return onMain(webApiService.getRewardPointList(shopId));
    }

    public static Flowable<RewardPointRoot> getRewardPoint(int shopId, int activityId) {
        return onMain(webApiService.getRewardPoint(shopId, activityId));
    }
}
