/*
 * Loads the shop home as one RxJava chain: layout templates, then info module items, then the
 * weekly sale ranking, then the first recommendation page, then discount events. Each stage stores
 * its result in a field and hands control to the next through flatMap. showComponents reads those
 * fields, walks the held template's component list in order and builds one list of ThemeComponents
 * for displayComponents; a load renders twice, once before and once after discount events arrive.
 * onLoadMore fetches further recommendation pages, 50 at a time, from recommendStartIndex and
 * appends them to the last built result.
 */
package com.torlanix.shopapp.theme;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.utils.CollectionUtils;
import com.torlanix.base.utils.ShopHomeTemplateHolder;
import com.torlanix.base.views.custom.InfiniteScrollListener;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.component.data.CarouselData;
import com.torlanix.component.data.PromotionFlipperData;
import com.torlanix.component.data.SalePageItemData;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.apirequest.InfoModuleOfficialValues;
import com.torlanix.data.model.apirequest.RecommendSalePageListValue;
import com.torlanix.data.model.infomodule.InfoModuleClientOfficial;
import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.layout.RecommendSalePageListReturnCode;
import com.torlanix.data.model.ranking.SaleRanking;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.model.shopapp.home.DiscountEventListReturnCode;
import com.torlanix.data.model.shopapp.home.ECoupon;
import com.torlanix.data.model.shopapp.home.Promotion;
import com.torlanix.data.model.shopapp.home.ShopHomeTemplate;
import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;
import com.torlanix.discount.filter.DiscountEventFilter;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.shopapp.theme.action.CarouselAction;
import com.torlanix.shopapp.theme.action.PromotionFlipperAction;
import com.torlanix.shopapp.theme.action.RecommendSaleAction;
import com.torlanix.shopapp.theme.component.CarouselComponent;
import com.torlanix.shopapp.theme.component.PromotionFlipperComponent;
import com.torlanix.shopapp.theme.component.RecommendSaleComponent;
import com.torlanix.shopapp.theme.component.ThemeComponent;
import com.torlanix.shopapp.theme.component.ThemeComponentCreator;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public abstract class ShopHomeBaseFragment extends BaseFragment implements InfiniteScrollListener.OnLoadMoreListener {
    /**
     * Result of the latest showComponents call; replaced on every rebuild. onLoadMore appends to
     * its components list, so it must be set before paging starts.
     */
    private ComponentResult componentResult;
    private List<InfoModuleItemOfficial> infoModuleItems;
    private RecommendSalePageListReturnCode recommendSalePages;
    /**
     * Category ids parsed from the carousel-coded layout template and sent as cidList in every
     * recommendation request.
     */
    protected List<Integer> categoryIdList = new ArrayList<>();
    /**
     * Offset of the next recommendation page. It advances by 50 after each non-empty page and is
     * reset to 0 on refresh and when the view is destroyed.
     */
    protected int recommendStartIndex;
    /**
     * Starts empty so the first render, which runs before discount events load, has lists to
     * filter.
     */
    private ArrayList<ECoupon> eCoupons = new ArrayList<>();
    private ArrayList<Promotion> promotions = new ArrayList<>();
    /**
     * Package-private because WeeklyFlatMapper writes it; showComponents reads it.
     */
    SaleRanking saleRanking;
    /**
     * Raw layout templates from the first request; buildLayoutDataMap turns them into a map keyed
     * by Code.
     */
    private ArrayList<LayoutTemplateCodeAndData> layoutTemplates;

    /**
     * Receives the whole rebuilt list on each call, not only the changes.
     */
    protected abstract void displayComponents(ArrayList<ThemeComponent> components);

    protected abstract void clearData();

    /**
     * Called after onLoadMore appends items to the list that was already displayed.
     */
    protected abstract void notifyDataChanged();

    protected final void loadHomeData() {
        addDisposable(TorlaNixApiClient.getLayoutTemplateData(AppConfig.getInstance().getShopId())
                .flatMap(new Function<ArrayList<LayoutTemplateCodeAndData>, Publisher<ArrayList<InfoModuleItemOfficial>>>() {
                    @Override
                    public Publisher<ArrayList<InfoModuleItemOfficial>> apply(
                            @NonNull ArrayList<LayoutTemplateCodeAndData> layoutTemplateCodeAndDataList) throws Exception {
                        // Kept in a field because later stages and buildLayoutDataMap need it
                        // after this function returns.
                        ShopHomeBaseFragment.this.layoutTemplates = layoutTemplateCodeAndDataList;

                        if (ShopHomeBaseFragment.this.layoutTemplates != null) {
                            //解析分類ID
                            LayoutTemplateCodeAndData categoryTemplate = CollectionUtils.find(
                                    ShopHomeBaseFragment.this.layoutTemplates, new FirstLayoutTemplateMatcher(ShopHomeBaseFragment.this));
                            // Cleared before refilling so a reload does not add the same ids a
                            // second time.
                            ShopHomeBaseFragment.this.categoryIdList.clear();
                            if (categoryTemplate != null) {
                                Collection templateDataList = categoryTemplate.Data;
                                CollectionUtils.Converter categoryIdConverter = new CategoryIdConverter(ShopHomeBaseFragment.this);
                                Collection idList = ShopHomeBaseFragment.this.categoryIdList;
                                if (templateDataList != null && idList != null) {
                                    for (Object templateData : templateDataList) {
                                        // A CategoryId value that is not an integer makes parseInt
                                        // throw inside this flatMap. The onErrorResumeNext below
                                        // turns that into an empty info module list, so loading
                                        // continues.
                                        idList.add(categoryIdConverter.convert(templateData));
                                    }
                                }
                            }

                            //取得推薦資訊
                            LayoutTemplateCodeAndData infoModuleTemplate = CollectionUtils.find(
                                    ShopHomeBaseFragment.this.layoutTemplates,
                                    new SecondLayoutTemplateMatcher(ShopHomeBaseFragment.this));

                            // Builds a single request holding one client entry per layout data
                            // item, each carrying that item's target id, target type and order.
                            if (infoModuleTemplate != null && infoModuleTemplate.Data != null && !infoModuleTemplate.Data.isEmpty()) {
                                InfoModuleOfficialValues infoTopModuleOfficialValues = new InfoModuleOfficialValues();
                                infoTopModuleOfficialValues.shopId = AppConfig.getInstance().getShopId();
                                int size = infoModuleTemplate.Data.size();
                                for (int j = 0; j < size; j++) {
                                    LayoutTemplateData layoutTemplateData = infoModuleTemplate.Data.get(j);
                                    InfoModuleClientOfficial infoModuleClient = new InfoModuleClientOfficial();
                                    infoModuleClient.InfoModuleId = layoutTemplateData.getTargetInfo().getTargetId();
                                    infoModuleClient.InfoModuleType = layoutTemplateData.getTargetInfo().getTargetType();
                                    infoModuleClient.Order = layoutTemplateData.getOrder();

                                    infoTopModuleOfficialValues.infoModuleClients.add(infoModuleClient);
                                }

                                return TorlaNixApiClient.getInfoModuleItems(infoTopModuleOfficialValues);
                            }
                        }

                        // With no templates or no info module data, an empty list keeps the chain
                        // going to the ranking and recommendation stages.
                        return Flowable.just(new ArrayList<>());
                    }
                })
                .onErrorResumeNext(new Function<Throwable, Publisher<ArrayList<InfoModuleItemOfficial>>>() {
                    @Override
                    public Publisher<ArrayList<InfoModuleItemOfficial>> apply(@NonNull Throwable throwable) throws Exception {
                        // Any failure from the template or info module requests becomes an empty
                        // list, so the home still renders, only without those sections.
                        return Flowable.just(new ArrayList<>());
                    }
                })
                .flatMap(new Function<ArrayList<InfoModuleItemOfficial>, Publisher<RecommendSalePageListReturnCode>>() {
                    @Override
                    public Publisher<RecommendSalePageListReturnCode> apply(@NonNull ArrayList<InfoModuleItemOfficial> infoModuleItemOfficialList)
                            throws Exception {
                        ShopHomeBaseFragment.this.infoModuleItems = infoModuleItemOfficialList;
                        // A failed ranking request becomes an empty SaleRanking through
                        // WeeklyErrorHandler. WeeklyFlatMapper then stores it and requests the
                        // first recommendation page.
                        return TorlaNixApiClient.getSaleRanking(AppConfig.getInstance().getShopId(), 4, "weekly")
                                .onErrorResumeNext(new WeeklyErrorHandler(ShopHomeBaseFragment.this))
                                .flatMap(new WeeklyFlatMapper(ShopHomeBaseFragment.this));
                    }
                })
                .flatMap(new Function<RecommendSalePageListReturnCode, Publisher<DiscountEventListReturnCode>>() {
                    @Override
                    public Publisher<DiscountEventListReturnCode> apply(RecommendSalePageListReturnCode recommendSalePageListReturnCode)
                            throws Exception {
                        ShopHomeBaseFragment.this.recommendSalePages = recommendSalePageListReturnCode;

                        // First render. Discount events are not loaded yet, so the promotion
                        // flipper is built from whatever eCoupons and promotions hold, which is
                        // empty on the first load.
                        ShopHomeBaseFragment.this.showComponents();

                        if (ShopHomeBaseFragment.this.recommendSalePages != null && ShopHomeBaseFragment.this.recommendSalePages.Data != null &&
                                !ShopHomeBaseFragment.this.recommendSalePages.Data.isEmpty()) {
                            // The offset moves only when items came back. For example, a non-empty
                            // first page moves it from 0 to 50, so the first onLoadMore asks for
                            // startIndex 50.
                            ShopHomeBaseFragment.this.recommendStartIndex += 50;
                        }

                        return TorlaNixApiClient.getDiscountEventList(AppConfig.getInstance().getShopId(), 1, "AndroidApp");
                    }
                })
                .subscribeWith(new ApiSubscriber<DiscountEventListReturnCode>() {
                    @Override
                    public final void onNext(DiscountEventListReturnCode response) {
                        // Coupons and promotions are replaced only when the return code matches
                        // API0001. Otherwise the previous lists stay, but the page is still
                        // rebuilt below.
                        if (ApiReturnCode.API0001.toString().equalsIgnoreCase(response.getReturnCode())) {
                            // promotion component
                            ShopHomeBaseFragment.this.eCoupons = response.getData().getECouponList();
                            ShopHomeBaseFragment.this.promotions = response.getData().getPromotionList();
                        }

                        // Second render, now with the discount data applied.
                        ShopHomeBaseFragment.this.showComponents();
                    }
                })
        );
    }

    // Rebuilds all home components from the loaded data and hands them to the view
    private void showComponents() {
        // When the holder has no template, nothing is added and displayComponents receives an
        // empty list.
        ShopHomeTemplate template = ShopHomeTemplateHolder.getInstance().template;
        List<InfoModuleItemOfficial> infoModuleItemOfficialList = infoModuleItems;
        SaleRanking currentSaleRanking = saleRanking;
        RecommendSalePageListReturnCode recommendSalePageListReturnCode = recommendSalePages;
        HashMap<String, ArrayList<LayoutTemplateData>> layoutData = buildLayoutDataMap();
        ArrayList<ECoupon> currentECoupons = eCoupons;
        ArrayList<Promotion> currentPromotions = promotions;

        // A fresh result each call, so components are rebuilt from the current fields rather than
        // merged with the previous list.
        componentResult = new ComponentResult(
                infoModuleItemOfficialList, currentSaleRanking, recommendSalePageListReturnCode, layoutData, currentECoupons, currentPromotions);

        if (template != null) {
            // The template's component order is the on-screen order. Each name is tested against
            // the branches below in turn, and the first match wins.
            for (ShopHomeTemplateComponent component : template.ComponentList) {
                ComponentResult result = componentResult;
                String componentName = component.ComponentName;
                if (componentName.equals("PromotionFlipper")) {
                    ArrayList<ECoupon> eCouponList = result.eCoupons;
                    ArrayList<Promotion> promotionList = result.promotions;
                    ArrayList<ECoupon> validECoupons = new ArrayList<>();
                    ArrayList<Promotion> validPromotions = new ArrayList<>();
                    // The filter fills the two valid lists from the loaded ones; a false result
                    // means the flipper is skipped.
                    if (DiscountEventFilter.filter(validECoupons, validPromotions, eCouponList, promotionList)) {
                        PromotionFlipperAction promotionFlipperAction = new PromotionFlipperAction(component);
                        PromotionFlipperData promotionFlipperData = new PromotionFlipperData(validECoupons, validPromotions);
                        result.components.add(new PromotionFlipperComponent(promotionFlipperData, promotionFlipperAction));
                        continue;
                    }
                    ComponentResult.skipComponent(component.ComponentName);
                    continue;
                }
                if (componentName.equals("SpBlog")) {
                    result.addInfoModuleComponent(component, result.infoModuleItems);
                    continue;
                }
                if (componentName.equals("HotSaleRank")) {
                    result.addSaleRankingComponent(component, result.saleRanking);
                    continue;
                }
                if (componentName.equals("SpRcmdCatOfficial")) {
                    result.addRecommendComponent(component, result.recommendSalePages);
                    continue;
                }
                if (componentName.equals("SpCarousel")) {
                    // A carousel is added only when the layout data stored under this component
                    // has at least one entry.
                    ArrayList carouselList = ComponentResult.getLayoutData(component, result.layoutDataMap);
                    if (carouselList != null && !carouselList.isEmpty()) {
                        CarouselAction carouselAction = new CarouselAction(component);
                        CarouselData carouselData = new CarouselData<>(AppConfig.getInstance().getShopId(), "", carouselList);
                        result.components.add(new CarouselComponent(carouselData, carouselAction));
                        continue;
                    }
                    ComponentResult.skipComponent(component.ComponentName);
                    continue;
                }
                // matches() needs the whole name to fit, and \w stands for exactly one word
                // character. So "SpThemeAAd" or "SpTheme1Ad" match, but "SpThemeAd" and
                // "SpThemeABAd" do not.
                if (componentName.matches("SpTheme\\wAd")) {
                    result.addCreatorComponents(new ThemeComponentCreator.ThemeAdCreator(), component, result.layoutDataMap);
                    continue;
                }
                if (componentName.matches("SpTheme\\wPd")) {
                    result.addCreatorComponents(new ThemeComponentCreator.ThemeProductCreator(), component, result.layoutDataMap);
                    continue;
                }
                if (componentName.matches("SpHotSpot\\wAd")) {
                    result.addCreatorComponents(new ThemeComponentCreator.HotSpotAdCreator(), component, result.layoutDataMap);
                    continue;
                }
                if (componentName.matches("SpHotSpot\\wText")) {
                    result.addCreatorComponents(new ThemeComponentCreator.HotSpotTextCreator(), component, result.layoutDataMap);
                    continue;
                }
                if (componentName.equals("SpBanner")) {
                    result.addCreatorComponents(new ThemeComponentCreator.BannerCreator(), component, result.layoutDataMap);
                    continue;
                }
                if (componentName.equals("SpImage")) {
                    result.addCreatorComponents(new ThemeComponentCreator.ImageCreator(), component, result.layoutDataMap);
                    continue;
                }
                // Names matched by no branch are skipped.
                ComponentResult.skipComponent(component.ComponentName);
            }
        }
        displayComponents(componentResult.components);
    }

    @Override
    public void onDestroyView() {
        // Reset so a recreated view starts paging from the first recommendation page.
        recommendStartIndex = 0;
        super.onDestroyView();
    }

    /**
     * Maps each template Code to its Data list. It returns an empty map when no templates are
     * loaded, and a later entry with the same Code overwrites an earlier one.
     */
    private HashMap<String, ArrayList<LayoutTemplateData>> buildLayoutDataMap() {
        HashMap<String, ArrayList<LayoutTemplateData>> templateDataMap = new HashMap<>();
        if (layoutTemplates == null) {
            return templateDataMap;
        }

        for (LayoutTemplateCodeAndData templateCodeAndData : layoutTemplates) {
            templateDataMap.put(templateCodeAndData.Code, templateCodeAndData.Data);
        }

        return templateDataMap;
    }

    /**
     * Finds the template whose Code is the carousel layout code; loadHomeData reads category ids
     * from it. The constructor argument is ignored, and items must have a non-null Code.
     */
    private class FirstLayoutTemplateMatcher implements CollectionUtils.Matcher<LayoutTemplateCodeAndData> {
        public FirstLayoutTemplateMatcher(ShopHomeBaseFragment shopHomeBaseFragment) {
        }

        @Override
        public boolean match(LayoutTemplateCodeAndData item) {
            return item.Code.equals(LayoutCode.SpFirstLayoutCodeCarousel);
        }
    }

    /**
     * Finds the template whose Code is the official second-layout code, which lists the info
     * modules to request.
     */
    private class SecondLayoutTemplateMatcher implements CollectionUtils.Matcher<LayoutTemplateCodeAndData> {
        public SecondLayoutTemplateMatcher(ShopHomeBaseFragment shopHomeBaseFragment) {
        }

        @Override
        public boolean match(LayoutTemplateCodeAndData item) {
            return item.Code.equals(LayoutCode.SpSecondLayoutCodeOfficial);
        }
    }

    /**
     * Reads the CategoryId entry from an item's target data map and parses it. For example, "12"
     * gives 12, and a non-numeric value throws NumberFormatException.
     */
    private class CategoryIdConverter implements CollectionUtils.Converter<LayoutTemplateData, Integer> {
        public CategoryIdConverter(ShopHomeBaseFragment shopHomeBaseFragment) {
        }

        @Override
        public Integer convert(LayoutTemplateData item) {
            return Integer.parseInt(item.getTargetInfo().getTargetData().get(LayoutField.CategoryId));
        }
    }

    /**
     * Replaces a failed ranking request with an empty SaleRanking, so the recommendation and
     * discount stages still run.
     */
    private class WeeklyErrorHandler implements Function<Throwable, Publisher<SaleRanking>> {
        public WeeklyErrorHandler(ShopHomeBaseFragment shopHomeBaseFragment) {
        }

        @Override
        public Publisher<SaleRanking> apply(@NonNull Throwable throwable) throws Exception {
            return Flowable.just(new SaleRanking());
        }
    }

    /**
     * Second half of the ranking stage: it records the ranking and switches the stream to the
     * first recommendation page.
     */
    private class WeeklyFlatMapper implements Function<SaleRanking, Publisher<RecommendSalePageListReturnCode>> {
        public WeeklyFlatMapper(ShopHomeBaseFragment shopHomeBaseFragment) {
        }

        @Override
        public Publisher<RecommendSalePageListReturnCode> apply(@NonNull SaleRanking ranking) throws Exception {
            // Stored here because this ranking is not passed on down the stream. showComponents
            // reads it from the field. A failed recommendation request gives an empty page, so
            // the home still renders and loads its discount events.
            ShopHomeBaseFragment.this.saleRanking = ranking;
            // On a fresh load the request uses recommendStartIndex 0, because onRefresh and
            // onDestroyView reset it.
            return TorlaNixApiClient.getRecommendSalePageList(buildRecommendRequest())
                    .onErrorReturnItem(new RecommendSalePageListReturnCode());
        }
    }

    @Override
    public void onRefresh() {
        // The order matters: data is cleared and the offset reset before loadHomeData, so the
        // first page is requested from 0 again.
        clearData();
        recommendStartIndex = 0;
        resetState();
        loadHomeData();
    }

    @Override
    public final void onLoadMore() {
        // Requests the next page from the current offset; the offset moves only after a non-empty
        // response.
        addDisposable(TorlaNixApiClient.getRecommendSalePageList(buildRecommendRequest())
                .subscribeWith(new ApiSubscriber<RecommendSalePageListReturnCode>() {
                    @Override
                    public final void onNext(RecommendSalePageListReturnCode returnCode) {
                        if (returnCode != null && returnCode.Data != null && !returnCode.Data.isEmpty()) {
                            // Add salePage items
                            ComponentResult result = ShopHomeBaseFragment.this.componentResult;
                            // Items are appended only when the last built result holds a
                            // recommendation component. Each item gets the post-incremented
                            // recommendIndex, so three items starting at index 5 get 5, 6 and 7,
                            // leaving 8.
                            if (result.recommendComponent != null && returnCode != null && returnCode.Data != null
                                    && !returnCode.Data.isEmpty()) {
                                for (SalePageShort salePage : returnCode.Data) {
                                    RecommendSaleAction recommendSaleAction = new RecommendSaleAction(result.recommendComponent);
                                    SalePageItemData salePageItemData = new SalePageItemData<>(salePage, "");
                                    result.components.add(new RecommendSaleComponent(salePageItemData, recommendSaleAction,
                                            result.recommendIndex++));
                                }
                            } else if (result.recommendComponent != null) {
                                // With no recommendation component the page is dropped, but the
                                // offset still advances below.
                                ComponentResult.skipComponent(result.recommendComponent.ComponentName);
                            }
                            ShopHomeBaseFragment.this.notifyDataChanged();

                            // An empty page leaves the offset unchanged, so the next load more
                            // asks for the same startIndex again.
                            ShopHomeBaseFragment.this.recommendStartIndex += 50;
                        }
                    }
                }));
    }

    /**
     * Builds the page request from the current state. For example, after two non-empty pages it
     * asks for startIndex 100, maxCount 50, newest first, limited to categoryIdList.
     */
    final RecommendSalePageListValue buildRecommendRequest() {
        RecommendSalePageListValue recommendSalePageListValue = new RecommendSalePageListValue();
        recommendSalePageListValue.shopId = AppConfig.getInstance().getShopId();
        recommendSalePageListValue.orderby = "Newest";
        recommendSalePageListValue.startIndex = recommendStartIndex;
        recommendSalePageListValue.maxCount = 50;
        recommendSalePageListValue.cidList = categoryIdList;
        return recommendSalePageListValue;
    }
}
