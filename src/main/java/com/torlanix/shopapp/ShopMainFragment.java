/*
 * Builds a shop's home screen: a header with brand and banner views over a tabbed pager whose tabs
 * come from the app config's string map. On its first resume it loads brand data, through GraphQL
 * or REST depending on a feature flag, and the shop introduction. Once the introduction has
 * arrived and introLoaded is set, dataBindingTabs fills the pager, saves shop data to preferences
 * and posts an event. On later resumes with pages present, only the outer-point banner is
 * refreshed. Snackbar events go to the pager's pages through a shared ReplaySubject, and a
 * location permission request runs on every start when the app uses location.
 */
package com.torlanix.shopapp;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.apollographql.apollo.api.Query;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.torlanix.ActivityStatusBarHelper;
import com.torlanix.ApiFeatureFlags;
import com.torlanix.AppContextHolder;
import com.torlanix.AppResources;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.config.AnalyticsHelper;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.config.ShopType;
import com.torlanix.base.tracking.ga.GaTracker;
import com.torlanix.base.manager.logo.LogoProvider;
import com.torlanix.base.modules.ModuleProvider;
import com.torlanix.base.modules.hotsale.HotSaleModule;
import com.torlanix.base.modules.info.InfoModule;
import com.torlanix.base.modules.promotion.PromotionModule;
import com.torlanix.base.retrofit.ApiCaller;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.utils.CategoryType;
import com.torlanix.base.utils.actionbar.ActionBarLevel;
import com.torlanix.base.views.fragment.ActionBarHelper;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.base.views.toolbartab.SlidingTabLayout;
import com.torlanix.category.SalePageListFragment;
import com.torlanix.cms.ICmsContext;
import com.torlanix.data.ApiStrings;
import com.torlanix.data.model.brand.CustomizeBrandData;
import com.torlanix.data.model.brand.OuterPoint;
import com.torlanix.data.model.shopinfo.ShopIntroduceEntity;
import com.torlanix.data.model.shopinfo.ShopIntroduction;
import com.torlanix.fanpage.FanPageFragment;
import com.torlanix.graphql.api.BrandIdentityQuery;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.link.TabLayoutHelper;
import com.torlanix.o2oshop.geofence.O2OLBSServiceByGMS;
import com.torlanix.o2oshop.location.LocationListFragment;
import com.torlanix.preference.ShopPreferences;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.shopapp.theme.ThemeConfig;
import com.torlanix.ui.ShopBrandView;
import com.torlanix.ui.home.HomeViewPager;
import com.torlanix.ui.home.O2OBannerView;
import com.torlanix.web.WebFragment;
import com.permission.request.PermissionRequester;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.ReplaySubject;

/**
 * 店家首頁
 */
public final class ShopMainFragment extends BaseFragment {

    /**
     * Root of the inflated layout; scheduleHeaderAnimation slides the whole of it down into place.
     */
    private View contentView;
    private View headerView;
    private ShopMainPagerAdapter pagerAdapter;

    /**
     * Set false when a view is created and true in onDestroyView, giving callbacks a way to tell
     * whether the view is still alive.
     */
    boolean isViewDestroyed;
    /**
     * Reset in onCreate; dataBindingTabs does nothing while it is false, even if the introduction
     * has arrived.
     */
    boolean introLoaded;

    /**
     * Holds the brand request only; it is cleared in onDestroyView so the brand subscriber is not
     * called after the view is gone.
     */
    private ApiCaller requestDisposables = new ApiCaller();

    ShopIntroduction shopIntroduction;
    CustomizeBrandData customizeBrandData;
    /**
     * When non-empty and the pager already has pages, onResume fetches this outer point to bind
     * the banner.
     */
    String outerPointCode;
    private PermissionHelper permissionHelper;
    private Snackbar permissionSnackbar;
    /**
     * A ReplaySubject, so a page that subscribes after a snackbar was shown or dismissed still
     * receives those earlier events.
     */
    private ReplaySubject<SnackbarEvent> statusSubject;
    ShopBrandView brandView;

    /**
     * Found only for the FAMILY and PX shop types; it stays null for all other types.
     */
    @Nullable
    O2OBannerView o2oBannerView;

    // v2 - UI components
    PagerState pagerState;
    HomeViewPager viewPager;
    SlidingTabLayout tabLayout;

    /**
     * Starts as the home screen; the page change listener replaces it and onStart reports the
     * current value.
     */
    private String screenName = AnalyticsTracker.getHomeScreenName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.introLoaded = false;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container here, because the fragment manager attaches the returned
        // view itself.
        this.contentView  = inflater.inflate(AppResources.layout.shop_main_layout_v2, container, false);

        this.isViewDestroyed = false;
        // A new subject for each view, so a new view does not replay snackbar events from a view
        // that was destroyed.
        this.statusSubject = ReplaySubject.create();
        this.permissionHelper = new PermissionHelper(new PermissionRequester(getActivity()));

        headerView = contentView.findViewById(AppResources.id.shop_main_header);
        brandView = contentView.findViewById(AppResources.id.shop_brand_layout);
        brandView.setNavigatorActivity(getActivity());
        // The shop type decides which banner view in the layout is used.
        switch (ShopType.fromCode(AppConfig.getInstance().shopType)) {
            case FAMILY:
                this.o2oBannerView = contentView.findViewById(AppResources.id.shop_o2o_banner_family);
                break;
            case PX:
                this.o2oBannerView = contentView.findViewById(AppResources.id.shop_o2o_banner_px);
                break;
            default:
                break;
        }

        pagerState = new PagerState();
        pagerState.adapter = pagerAdapter;
        viewPager = contentView.findViewById(AppResources.id.shop_main_pager);
        // Keeps two pages on each side of the current one alive, so nearby tabs keep their state
        // while swiping.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new ShopMainPagerAdapter(getChildFragmentManager(), getContext());
        // The adapter shares the subject with its pages, so they can react when the permission
        // snackbar appears or goes.
        pagerAdapter.statusSubject = statusSubject;
        // pagerState is how onResume and dataBindingTabs reach the adapter and the measured header
        // height.
        pagerState = new PagerState();
        pagerState.adapter = pagerAdapter;
        viewPager.setAdapter(pagerAdapter);
        tabLayout = contentView.findViewById(AppResources.id.shop_home_slidingtab);

        // Each key in the config map is a candidate tab; with one key or none, for example only
        // Home, the tab strip is hidden.
        int tabShowCount = AppConfig.getInstance().getStringConfigMap().keySet().size();

        if (tabShowCount <= 1) {
            tabLayout.setVisibility(View.GONE);
        }

        tabLayout.setOnPageChangeListener(pageChangeListener);

        return contentView;
    }

    /**
     * Header height is only known after layout, so the animation waits for the first pre-draw
     * pass, when measurements are ready.
     */
    void scheduleHeaderAnimation() {
        headerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public boolean onPreDraw() {
                // Without removing itself, the listener would run before every frame and restart
                // the animation each time.
                headerView.getViewTreeObserver().removeOnPreDrawListener(this);
                // one-time job: the listener removes itself before setting the header height
                pagerState.headerHeight = headerView.getMeasuredHeight();

                final ShopMainFragment fragment = ShopMainFragment.this;
                int headerHeight = fragment.headerView.getMeasuredHeight();
                // The content starts one header height above its place and slides down to zero
                // over 300 ms; a 180 px header starts at -180 and ends at 0.
                fragment.contentView.setTranslationY(-headerHeight);
                ViewPropertyAnimator animator = fragment.contentView.animate()
                        .translationYBy(headerHeight)
                        .setDuration(300L)
                        .setInterpolator(new DecelerateInterpolator());

                // HeaderAnimatorListener is handed the fragment so it can act when the slide
                // finishes.
                animator.setListener(new HeaderAnimatorListener(fragment));
                animator.start();
                // Returning true lets the current frame draw; returning false would cancel it.
                return true;
            }
        });
    }

    @NonNull
    @Override
    public ActionBarLevel getActionBarLevel() {
        return ActionBarLevel.LevelZero;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Check debug mode to control the action bar
        if (AppConfig.isDebugMode()) {
            // The toggle layout is inflated with no parent, so it takes its layout parameters from
            // the action bar when it is added.
            setActionBarCustomView(
                LayoutInflater.from(getContext()).inflate(AppResources.layout.actionbar_logo_toggle, null)
            );
        } else {
            // Both checks stop the logo setup when the fragment is detached or the activity has no
            // support action bar.
            if (!isAdded()) {
                return;
            }
            AppCompatActivity activity = appCompatActivity;
            if (activity == null || activity.getSupportActionBar() == null) {
                return;
            }
            // Only the custom view flag is set, which hides the title and home items so the logo
            // view stands alone.
            activity.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            ImageView logoView = new ImageView(activity);
            logoView.setImageDrawable(LogoProvider.getInstance().getLogoDrawable());
            ActionBarHelper.setCustomView(logoView, activity);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onStart() {
        super.onStart();

        // Asked on every start, so a permission granted or revoked while the app was in the
        // background is picked up.
        this.requestLocationPermission();

        GaTracker.getTracker().trackScreen(this.screenName);
        AnalyticsTracker.trackFirebaseEvent(getString(AppResources.string.fa_home), null, null);
    }

    @SuppressWarnings("ConstantConditions")
    private void requestLocationPermission() {
        if (AppConfig.hasLbs()) {
            // The helper calls back in one of three ways: a rationale snackbar, starting the
            // location service, or opening settings.
            permissionHelper.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, getActivity(),
                    new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onRationale(@NonNull View.OnClickListener onClickListener) {
                            // The indefinite snackbar stays until the user taps it or
                            // onDestroyView dismisses it.
                            ShopMainFragment.this.permissionSnackbar =
                                    Snackbar.make(getView(), AppResources.string.location_permission_snackbar_allow_position_info, Snackbar.LENGTH_INDEFINITE)
                                            .setAction(ShopMainFragment.this.getString(AppResources.string.ok), onClickListener)
                                            .addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
                                                @Override
                                                public void onDismissed(Snackbar transientBottomBar, int event) {
                                                    super.onDismissed(transientBottomBar, event);
                                                    // Dismissed and shown events go to the shared
                                                    // subject, so pager pages can adjust their layout
                                                    // around the snackbar.
                                                    statusSubject.onNext(new SnackbarEvent(transientBottomBar, false));
                                                }

                                                @Override
                                                public void onShown(Snackbar snackbar) {
                                                    super.onShown(snackbar);
                                                    statusSubject.onNext(new SnackbarEvent(snackbar, true));
                                                }
                                            });
                            permissionSnackbar.show();
                        }

                        @Override
                        public void onGranted() {
                            // The service is started with the application context, so it does not
                            // hold on to this activity.
                            getActivity().startService(new Intent(AppContextHolder.context, O2OLBSServiceByGMS.class));
                        }

                        @Override
                        public void onDenied() {
                            // Request code 999 sends the settings screen's result to
                            // onActivityResult, which asks for the permission again.
                            ActivityNavigator.openAppSettings(getActivity(), 999);
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from app settings repeats the request, so a permission granted there takes
        // effect at once.
        if (requestCode == 999) {
            this.requestLocationPermission();
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onResume() {
        super.onResume();
        ActivityStatusBarHelper.INSTANCE.apply(getActivity());

        if (o2oBannerView != null) {
            // Refreshed on each resume, but only for the shop types that have a banner.
            o2oBannerView.refresh();
        }

        ShopBrandView shopBrandView = this.brandView;
        if (shopBrandView != null && shopBrandView.getVisibility() == View.VISIBLE) {
            // open a pending link once, when the member status has changed
            if (ShopBrandView.isPxSite() && shopBrandView.linkHandler.isAvailable()) {
                if (shopBrandView.linkHandler.getMemberStatusName().equals(shopBrandView.getMemberStatus().name())) {
                    shopBrandView.linkHandler.clear();
                } else {
                    String linkType = shopBrandView.linkHandler.getType();
                    String linkUrl = shopBrandView.linkHandler.getUrl();
                    shopBrandView.linkHandler.clear();
                    switch (shopBrandView.getMemberStatus()) {
                        case LocationVip:
                            if (linkType.equals("target.url")) {
                                shopBrandView.openLink(linkUrl);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // tab
        ActionBarLevel.apply(tabLayout, ActionBarLevel.LevelOne);
        // Both the tab strip and the header are set to level one each time the fragment resumes.
        ActionBarLevel.apply(headerView, ActionBarLevel.LevelOne);

        // Pages already present mean the tabs were built before, so only the outer point is
        // fetched again; otherwise brand data and the introduction are loaded.
        if (pagerState.adapter.getCount() > 0) {
            if (!TextUtils.isEmpty(outerPointCode)) {
                addDisposable(TorlaNixApiClient.getOuterPoint(outerPointCode)
                        .subscribeWith(new ApiSubscriber<OuterPoint>() {
                            @Override
                            public void onNext(OuterPoint outerPoint) {
                                o2oBannerView.bind(getActivity(), customizeBrandData, outerPoint);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Without brand data the banner is left as it was; with it, the
                                // banner is bound without an outer point and the header animation
                                // is scheduled.
                                if (customizeBrandData != null) {
                                    o2oBannerView.reset();
                                    o2oBannerView.bind(getActivity(), customizeBrandData, null);
                                    scheduleHeaderAnimation();
                                }
                            }
                        }));
            }
        } else {
            // In debug mode a PX shop shows the brand view and animates the header without making
            // a brand request.
            boolean isPxType = AppConfig.isDebugMode()
                    &&(ShopType.fromCode(AppConfig.getInstance().shopType) == ShopType.PX);

            if (isPxType) {
                brandView.setVisibility(View.VISIBLE);
                scheduleHeaderAnimation();
            } else if (ShopType.fromCode(AppConfig.getInstance().shopType) == ShopType.NONE) {
                if (AppConfig.isDebugMode()) {
                    brandView.setVisibility(View.VISIBLE);
                }
                scheduleHeaderAnimation();
            } else {

                ApiFeatureFlags apiFeatureFlags = new ApiFeatureFlags(AnalyticsHelper.getInstance().getConfig());
                Flowable customizeBrandFlowable;
                // GraphQL and REST give different types; each is mapped to a common type on the
                // computation thread and then delivered on the main thread.
                if (apiFeatureFlags.useGraphQl) {
                    customizeBrandFlowable = TorlaNixApiClient.query((Query) BrandIdentityQuery.builder().shopId(AppConfig.getInstance().getShopId()).build())
                            .observeOn(Schedulers.computation())
                            .map((Function) ApiFeatureFlags.BrandIdentityMapper.INSTANCE)
                            .observeOn(AndroidSchedulers.mainThread());
                } else {
                    customizeBrandFlowable = TorlaNixApiClient.getCustomizeBrand(AppConfig.getInstance().getShopId())
                            .observeOn(Schedulers.computation())
                            .map((Function) ApiFeatureFlags.CustomizeBrandMapper.INSTANCE)
                            .observeOn(AndroidSchedulers.mainThread());
                }

                // The flat mapper and subscriber are handed the fragment and update its brand
                // state; the subscription is held in requestDisposables.
                requestDisposables.add((Disposable) customizeBrandFlowable
                        .flatMap(new BrandFlatMapper(this))
                        .subscribeWith(new BrandSubscriber(this)));
            }


            // The introduction request runs in all three branches above, whatever the shop type.
            addDisposable(TorlaNixApiClient.getShopIntroduction(AppConfig.getInstance().getShopId())
                    .subscribeWith(new ApiSubscriber<ShopIntroduction>() {

                        @Override
                        public void onNext(ShopIntroduction shopIntroduction) {

                            // Stored on the fragment so dataBindingTabs can read it, including
                            // when it is called again later.
                            ShopMainFragment.this.shopIntroduction = shopIntroduction;

                            // keep the shop introduction in preferences and in the app context
                            AppContextHolder appContextHolder = AppContextHolder.instance;
                            ShopIntroduction introduction = ShopMainFragment.this.shopIntroduction;
                            ShopIntroPreferences introPreferences = new ShopIntroPreferences(AppContextHolder.context);
                            Gson gson = ApiStrings.gson;
                            ShopIntroduceEntity entity = introduction.ShopIntroduceEntity;
                            // The entity is saved as JSON with apply(), which returns at once and
                            // writes in the background, and it is also kept in the app context
                            // holder.
                            introPreferences.preferences.edit().putString("com.torlanix.shopapp.shopintroduction.intro.key", gson.toJson(entity)).apply();
                            appContextHolder.shopIntroduceEntity = introduction.ShopIntroduceEntity;

                            dataBindingTabs();
                        }
                    }));
        }
    }

    /**
     * Builds the tab pages once the shop introduction is loaded and {@link #introLoaded} is set.
     */
    void dataBindingTabs() {
        ShopIntroduction introduction = this.shopIntroduction;
        // Both the introduction and the introLoaded flag are needed; whichever arrives second
        // builds the tabs through this same method.
        if (introduction == null || !introLoaded) {
            return;
        }

        PagerState pagerState = this.pagerState;
        if (introduction.ShopIntroduceEntity != null) {
            ShopMainPagerAdapter adapter = pagerState.adapter;
            // Clearing keys and pages first makes a repeated call rebuild the tabs instead of
            // adding duplicates.
            adapter.pageKeys.clear();
            adapter.pages.clear();

            AppConfig appConfig = AppConfig.getInstance();
            // Tabs follow the order in which the config map returns its keys; a key that matches
            // no known page adds no tab.
            for (String tabKey : appConfig.getStringConfigMap().keySet()) {
                if (tabKey.equals(PagerState.Page.Home.name())) {
                    // Use the CMS home page when a CMS context is available.
                    ICmsContext cmsContext = AppContextHolder.instance.cmsContext;
                    ThemeConfig themeConfig = ThemeConfig.fromHeaderHeight(pagerState.headerHeight);
                    if (cmsContext != null) {
                        // The CMS home fragment is given the measured header height so its content
                        // can start below the header.
                        adapter.addPage(tabKey, cmsContext.createFragment(themeConfig, pagerState.headerHeight));
                    } else {
                        adapter.addPage(tabKey, themeConfig);
                    }
                } else if (tabKey.equals(PagerState.Page.SalePageList.name())) {
                    adapter.addPage(tabKey,
                            SalePageListFragment.newInstance(introduction.ShopIntroduceEntity.CategoryId,
                                    CategoryType.Shop));
                } else if (tabKey.equals(PagerState.Page.HotSaleRanking.name())) {
                    HotSaleModule hotSaleModuleContext = ((ModuleProvider) AppContextHolder.context).getHotSaleModule();

                    // When a module is absent its tab is skipped, so the adapter can hold fewer
                    // pages than there are config keys.
                    if (hotSaleModuleContext != null) {
                        String modulePath = hotSaleModuleContext.getFragmentClassName();
                        Fragment f = Fragment.instantiate(AppContextHolder.context, modulePath);
                        adapter.addPage(tabKey, f);
                    }
                } else if (tabKey.equals(PagerState.Page.InfoModule.name())) {
                    InfoModule infoModuleContext = ((ModuleProvider) AppContextHolder.context).getInfoModule();

                    if (infoModuleContext != null) {
                        String modulePath = infoModuleContext.getFragmentClassName();
                        Fragment f = Fragment.instantiate(AppContextHolder.context, modulePath);
                        adapter.addPage(tabKey, f);
                    }
                } else if (tabKey.equals(PagerState.Page.FacebookPage.name())) {
                    if (appConfig.isFanpageWebView()) {
                        WebFragment webFragment = WebFragment.newInstance(
                                "http://www.facebook.com/" +
                                AppConfig.getFacebookPageValue()
                        );
                        // The argument stops the web page from changing the title; it is set on
                        // the arguments that newInstance created.
                        webFragment.getArguments().putBoolean("com.torlanix.extra.ismodifytitle", false);
                        adapter.addPage(tabKey, webFragment);
                    } else {
                        adapter.addPage(tabKey, FanPageFragment.newInstance(false));
                    }

                } else if (tabKey.equals(PagerState.Page.Location.name())) {
                    Bundle bundle = new Bundle();
                    // The whole introduction is passed as a parcelable, keyed by the
                    // introduction's class name.
                    bundle.putParcelable(ShopIntroduction.class.getName(), introduction);
                    adapter.addPage(tabKey, Fragment.instantiate(AppContextHolder.context, LocationListFragment.class.getName(), bundle));
                } else if (tabKey.equals(PagerState.Page.PromotionList.name())) {
                    PromotionModule promotionModuleContext = ((ModuleProvider) AppContextHolder.context).getPromotionModule();

                    if (promotionModuleContext != null) {
                        String modulePath = promotionModuleContext.getFragmentClassName();
                        Fragment f = Fragment.instantiate(AppContextHolder.context, modulePath);
                        adapter.addPage(tabKey, f);
                    }
                }
            }

            adapter.notifyDataSetChanged();
        }

        // save shop name
        ShopPreferences shopPreferences = new ShopPreferences(getActivity());
        // The shop name and the online CRM code are saved only when the introduction has an
        // entity.
        if (this.shopIntroduction.ShopIntroduceEntity != null) {
            shopPreferences.saveShopName(this.shopIntroduction.ShopIntroduceEntity.ShopName);
        }

        // save OnlineCRM Code
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit();
        if (this.shopIntroduction.ShopIntroduceEntity != null) {
            editor.putString("com.torlanix.shop.onlineCRMCode", this.shopIntroduction.ShopIntroduceEntity.OnlineCRMCode);
        }
        // apply() runs even when nothing was put, which leaves the preferences as they were.
        editor.apply();

        // Tabs are sized by the adapter's real page count, not by the number of config keys.
        TabLayoutHelper.setupTabs(tabLayout, this.pagerState.adapter.getCount());
        tabLayout.setViewPager(viewPager);

        // Posted only after the CRM code was handed to the editor, so listeners can then read it
        // from preferences.
        de.greenrobot.event.EventBus.getDefault().post("onOnlineCRMCodeAvailable");
    }

    /**
     * Define page change listener.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            // The position is turned into a page key through pageKeys, which dataBindingTabs
            // filled in the same order as the pages.
            String pageKey = pagerAdapter.pageKeys.get(position);

            if (pageKey.equals(PagerState.Page.Home.name())) {
                screenName = AnalyticsTracker.getHomeScreenName();
                AnalyticsTracker.trackFirebaseEvent(getString(AppResources.string.fa_home),
                        null,
                        null);
            } else if (pageKey.equals(PagerState.Page.SalePageList.name())) {
                screenName = getString(AppResources.string.ga_screen_name_shop_main_tab_salepage_list);
            } else if (pageKey.equals(PagerState.Page.HotSaleRanking.name())) {
                screenName = getString(AppResources.string.ga_screen_name_shop_main_tab_hot_slae_ranking);
                AnalyticsTracker.trackFirebaseEvent(getString(AppResources.string.fa_hot_sale_ranking),
                        null,
                        null);
            } else if (pageKey.equals(PagerState.Page.InfoModule.name())) {
                screenName = getString(AppResources.string.ga_screen_name_shop_main_tab_infomodule);
                AnalyticsTracker.trackFirebaseEvent(getString(AppResources.string.fa_info_module),
                        null,
                        null);
            } else if (pageKey.equals(PagerState.Page.FacebookPage.name())) {
                screenName = getString(AppResources.string.ga_screen_name_shop_main_tab_fb_page);
                AnalyticsTracker.trackFirebaseEvent(getString(AppResources.string.fa_fan_page),
                        null,
                        null);
            } else if (pageKey.equals(PagerState.Page.Location.name())) {
                screenName = getString(AppResources.string.ga_screen_name_shop_main_tab_location);
                AnalyticsTracker.trackFirebaseEvent(getString(AppResources.string.fa_store_list),
                        null,
                        null);
            } else if (pageKey.equals(PagerState.Page.PromotionList.name())) {
                AnalyticsTracker.trackFirebaseEvent(getString(AppResources.string.fa_promotion_list),
                        null,
                        null);
            }

            // Sent on every page change; a key with no branch of its own reports whatever
            // screenName was set last.
            AnalyticsTracker.trackScreenView(screenName);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onDestroyView() {
        // Marked destroyed and the brand request cleared first, so late results do not touch views
        // that are being released.
        this.isViewDestroyed = true;
        this.requestDisposables.clear();
        this.pagerState = null;
        this.viewPager = null;

        if (this.permissionSnackbar != null) {
            // Dismissed here because an indefinite snackbar would otherwise outlive the view it is
            // attached to.
            this.permissionSnackbar.dismiss();
            this.permissionSnackbar = null;
        }
        super.onDestroyView();
    }

}
