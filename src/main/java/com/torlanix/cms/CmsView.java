/*
 * Shows a CMS page as a two-column RecyclerView whose content comes from a CmsPresenter. The page
 * type decides how the theme is requested, how default titles and errors are shown, and what
 * screen tracking is sent. The presenter delivers modules through showModules, which flattens each
 * module into adapter items, with an optional title item in front. While the page is shown, a
 * timer ticks once a second and pushes the current time into the visible view holders; hiding the
 * page cancels it and pauses the presenter. Product impressions arrive from the adapter and are
 * reported once per module and once per module position.
 */
package com.torlanix.cms;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.AppResources;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.analytics.ImpressionTracker;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.views.custom.InfiniteScrollListener;
import com.torlanix.cms.item.CmsActivityAItem;
import com.torlanix.cms.item.CmsBannerAItem;
import com.torlanix.cms.item.CmsBannerBItem;
import com.torlanix.cms.item.CmsBannerCItem;
import com.torlanix.cms.item.CmsBannerDItem;
import com.torlanix.cms.item.CmsBlogAItem;
import com.torlanix.cms.item.CmsBlogBItem;
import com.torlanix.cms.item.CmsHeaderAItem;
import com.torlanix.cms.item.CmsHeaderBItem;
import com.torlanix.cms.item.CmsItem;
import com.torlanix.cms.item.CmsProductItem;
import com.torlanix.cms.item.CmsTitleItem;
import com.torlanix.cms.viewholder.CmsViewHolder;
import com.torlanix.cms.views.CmsItemDecoration;
import com.torlanix.data.model.cms.model.CmsModuleWrapper;
import com.torlanix.data.model.cms.model.data.CmsActivityA;
import com.torlanix.data.model.cms.model.data.CmsBanner;
import com.torlanix.data.model.cms.model.data.CmsBlogB;
import com.torlanix.data.model.cms.model.data.CmsBlogItem;
import com.torlanix.data.model.cms.model.data.CmsBlogList;
import com.torlanix.data.model.cms.model.data.CmsHeaderA;
import com.torlanix.data.model.cms.model.data.CmsHeaderB;
import com.torlanix.data.model.cms.model.data.CmsProduct;
import com.torlanix.data.model.cms.model.data.CmsProductA;
import com.torlanix.data.model.cms.model.data.CmsTitle;
import com.torlanix.helper.CmsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Deprecated
public final class CmsView extends LinearLayout implements InfiniteScrollListener.OnLoadMoreListener, CmsPageEvents.Listener, CmsViewContract {

    RecyclerView recyclerView;

    private CmsPresenter presenter;
    private CmsAdapter adapter;
    private CmsHelper cmsHelper;
    private CmsItemDecoration itemDecoration;
    /**
     * Always overwritten by the constructor; MainPage is only the starting value.
     */
    private PageType pageType = PageType.MainPage;
    private String pageKey;
    private OnCmsViewRefreshedListener refreshListener;
    private CustomPageListener customPageListener;
    /**
     * Held so that onPageShow and onPageHide can cancel the running timer.
     */
    private Timer refreshTimer;

    public CmsView(final Context context, PageType pageType) {
        super(context);
        this.pageType = pageType;
        inflate(getContext(), AppResources.layout.cms_view_layout, this);
        this.cmsHelper = new CmsHelper(getContext());
        this.recyclerView = findViewById(AppResources.id.cms_view_recycler_view);
        this.adapter = new CmsAdapter(getContext(), this.pageType);
        this.recyclerView.setAdapter(adapter);

        // Two spans; CmsSpanSizeLookup reads the adapter's items to decide which items take one
        // span or both. Span index caching is enabled on it before it is attached.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        this.itemDecoration = new CmsItemDecoration();
        this.recyclerView.addItemDecoration(itemDecoration);

        CmsSpanSizeLookup lookup = new CmsSpanSizeLookup();
        lookup.adapter = this.adapter;
        lookup.setSpanIndexCacheEnabled(true);

        layoutManager.setSpanSizeLookup(lookup);

        // The adapter reports product impressions through this method reference; the scroll
        // listener below calls onLoadMore, which asks the presenter for more.
        this.adapter.actionListener = this::trackProductImpression;
        this.recyclerView.setOnScrollListener(new InfiniteScrollListener(this, null));
    }

    public CmsView(final Context context,
            PageType pageType,
            String pageKey) {
        this(context, pageType);
        // pageKey is kept only for CustomPage and HiddenPage and stays null otherwise. It is
        // passed to theme loading and screen events.
        if (pageKey != null) {
            switch (pageType) {
                case CustomPage:
                case HiddenPage:
                    this.pageKey = pageKey;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Module keys whose module-level impression event has been sent. Lookups scan the list
     * linearly.
     */
    ArrayList<String> trackedModuleKeys = new ArrayList<>();
    private ImpressionTracker<CmsProductItem> trackedImpressions = new ImpressionTracker<>();

    /**
     * Placeholder null products are ignored. The first impression of a module sends an event
     * labelled with its category id, or with its module key when the category id is empty. Each
     * module and position pair, such as key "m1" at position 3, then sends one item view.
     */
    private void trackProductImpression(CmsProductItem productItem, int absolutePosition) {
        if (productItem.product == null) {
            return;
        }

        if (!trackedModuleKeys.contains(productItem.product.getModuleKey())) {
            String categoryIdOrModuleKey = productItem.product.getCategoryId().isEmpty() ? productItem.product.getModuleKey() : productItem.product.getCategoryId();
            this.trackedModuleKeys.add(productItem.product.getModuleKey());
            AnalyticsTracker.trackEvent(getContext().getString(AppResources.string.fa_cms_product_home),
                    categoryIdOrModuleKey, productItem.title.getTitle());
        }

        // each position of a module is reported only once
        String impressionKey = productItem.product.getModuleKey() + "-" + absolutePosition;
        if (!this.trackedImpressions.recordedKeys.contains(impressionKey)) {
            this.trackedImpressions.recordedKeys.add(impressionKey);
            trackProductClick(productItem, absolutePosition);
        }
    }

    private static void trackProductClick(CmsProductItem productItem, int absolutePosition) {
        if (productItem.product == null) {
            return;
        }

        // Positions are reported one-based, so absolute position 0 is sent as 1.
        AnalyticsTracker.trackItemView(absolutePosition + 1, String.valueOf(productItem.product.getSalePageId()), productItem.product.getTitle());
    }

    /**
     * The presenter also learns the page type here. Every call that loads or pauses goes through
     * presenter, so this must run before reload, onRefresh, onLoadMore, onPageShow or onPageHide.
     */
    public void setPresenter(CmsPresenter presenter) {
        this.presenter = presenter;
        this.presenter.pageType = this.pageType;
    }

    @Override
    public void reload() {
        this.presenter.load();
    }

    @Override
    public void showError(String errorCode) {
        // Only hidden and custom pages show an error, with the code in the message when one is
        // given; they need customPageListener set.
        switch (this.pageType) {
            case HiddenPage:
            case CustomPage:
                String message = TextUtils.isEmpty(errorCode) ? getContext().getString(AppResources.string.hiddenpage_turn_back_dialog_message)
                        : getContext().getString(AppResources.string.hiddenpage_turn_back_dialog_message_with_error_code, errorCode);
                this.customPageListener.showErrorDialog(message);
                break;
            default:
                break;
        }
    }

    /**
     * A module's title row is added only when its title is switched on.
     */
    private static void addTitleHeader(CmsTitle title, List<CmsItem> items) {
        if (title.isTurnOn()) {
            items.add(new CmsTitleItem(title));
        }
    }

    @Override
    public void onRefresh() {
        // Resets the adapter's tracking, pauses current loading, then requests the page's theme
        // again from scratch.
        this.adapter.resetTracking();
        this.presenter.pause();
        getCmsTheme();
    }

    Handler handler = new Handler();
    /**
     * One timestamp is shared by all visible holders so they update in step. Only attached
     * children are touched; off-screen holders are not.
     */
    Runnable refreshRunnable = () -> {
        long timestamp = System.currentTimeMillis();

        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            if (holder instanceof CmsViewHolder) {
                CmsViewHolder viewHolder = (CmsViewHolder) holder;
                viewHolder.updateTimestamp(timestamp, false);
            }
        }
    };

    @Override
    public void onLoadMore() {
        this.presenter.load();
    }

    @Override
    public void onPageShow() {
        // 若沒有配置過，才做重新配置
        if (adapter.items.size() <= 0) {
            getCmsTheme();
        }

        // A previous timer is cancelled before a new one starts, so repeated shows never leave two
        // timers ticking.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        refreshTimer = new Timer();
        // Timer runs its task on its own background thread; posting to handler moves the UI update
        // onto the thread whose Looper the handler was created with. The first tick is after 1000
        // ms, then every 1000 ms.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(refreshRunnable);
            }
        }, 1000, 1000);
    }

    /**
     * 判斷各類 page 的取得 themeId 的方式
     */
    private void getCmsTheme() {
        // Hidden and custom pages load by type string plus pageKey, the main page loads by shop id
        // alone, and any other type requests nothing.
        switch (this.pageType) {
            case HiddenPage:
                this.presenter.loadTheme(AppConfig.getInstance().getShopId(), "hidden", pageKey);
                break;
            case CustomPage:
                this.presenter.loadTheme(AppConfig.getInstance().getShopId(), "custom", pageKey);
                break;
            case MainPage:
                this.presenter.loadMainPageTheme(AppConfig.getInstance().getShopId());
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageHide() {
        // A cancelled Timer cannot be rescheduled, which is why onPageShow always builds a new
        // one.
        this.presenter.pause();
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    public void setOnCmsViewRefreshedListener(OnCmsViewRefreshedListener listener) {
        this.refreshListener = listener;
    }

    public void setCustomPageListener(CustomPageListener listener) {
        this.customPageListener = listener;
    }

    @Override
    public void scrollToTop() {
        this.recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void trackScreen(String title) {
        String trackingTitle = resolveTitle(title);
        // Only hidden and custom pages send screen tracking: one screen view and one screen event
        // carrying the pageKey.
        switch (this.pageType) {
            case HiddenPage:
                AnalyticsTracker.trackScreenView(getContext().getString(AppResources.string.ga_screen_name_hiddenpage), trackingTitle);
                AnalyticsTracker.trackScreenEvent(getContext().getString(AppResources.string.fa_hidden_page), trackingTitle, pageKey);
                break;
            case CustomPage:
                AnalyticsTracker.trackScreenView(getContext().getString(AppResources.string.ga_screen_name_custompage), trackingTitle);
                AnalyticsTracker.trackScreenEvent(getContext().getString(AppResources.string.fa_custom_page), trackingTitle, pageKey);
                break;
            default:
                break;
        }
    }

    @Override
    public void setActionBarTitle(String title) {
        String resolvedTitle = resolveTitle(title);

        // This is called for every page type and needs customPageListener set.
        this.customPageListener.setTitle(resolvedTitle);
    }

    private String resolveTitle(String title) {
        // An empty or null title is replaced with the hidden-page default string or the helper's
        // default title. Other page types return it unchanged.
        if (TextUtils.isEmpty(title)) {
            switch (this.pageType) {
                case HiddenPage:
                    title = getContext().getString(AppResources.string.ga_title_hidden_page_default);
                    break;
                case CustomPage:
                    title = this.cmsHelper.getDefaultTitle();
                    break;
                default:
                    break;
            }
        }
        return title;
    }

    @Override
    public void showModules(List<CmsModuleWrapper> cmsModules) {
        // The decoration's cached items are cleared so spacing is worked out again for the new
        // item list.
        itemDecoration.cache.items.clear();

        List<CmsItem> items = new ArrayList<>();

        for (CmsModuleWrapper moduleWrapper : cmsModules) {
            switch (moduleWrapper.getModuleType()) {
                case HeaderA:
                    items.add(new CmsHeaderAItem((CmsHeaderA) moduleWrapper.getData()));
                    break;
                case HeaderB:
                    items.add(new CmsHeaderBItem((CmsHeaderB) moduleWrapper.getData()));
                    break;
                case BannerA:
                    CmsBanner bannerA = (CmsBanner) moduleWrapper.getData();
                    addTitleHeader(bannerA.getCmsTitle(), items);
                    items.add(new CmsBannerAItem(bannerA));
                    break;
                case BannerB:
                    CmsBanner bannerB = (CmsBanner) moduleWrapper.getData();
                    addTitleHeader(bannerB.getCmsTitle(), items);
                    items.add(new CmsBannerBItem(bannerB));
                    break;
                case BannerD:
                    CmsBanner bannerD = (CmsBanner) moduleWrapper.getData();
                    addTitleHeader(bannerD.getCmsTitle(), items);
                    items.add(new CmsBannerDItem(bannerD));
                    break;
                case BannerC:
                    CmsBanner bannerC = (CmsBanner) moduleWrapper.getData();
                    addTitleHeader(bannerC.getCmsTitle(), items);
                    items.add(new CmsBannerCItem(bannerC));
                    break;
                case ActivityA:
                    CmsActivityA activity = (CmsActivityA) moduleWrapper.getData();
                    addTitleHeader(activity.getTitle(), items);
                    items.add(new CmsActivityAItem(activity.getDetail()));
                    break;
                case ProductA:
                    CmsProductA product = (CmsProductA) moduleWrapper.getData();
                    addTitleHeader(product.getTitle(), items);
                    // The index advances only for real products, so a trailing placeholder shares
                    // the next free index. For products a, b, c, null, the indices are 0, 1, 2, 3,
                    // and i stays at 3.
                    int i = 0;
                    for (CmsProduct cmsProduct : product.getProduct()) {
                        items.add(new CmsProductItem(cmsProduct,
                                product.getProductAInfo(),
                                product.getProductACardEdge(),
                                i,
                                product.getTitle()));
                        if (cmsProduct != null) {
                            i++;
                        }
                    }
                    break;
                case BlogA:
                    CmsBlogList blogs = (CmsBlogList) moduleWrapper.getData();
                    addTitleHeader(blogs.getCmsTitle(), items);
                    // Each blog entry becomes its own item, carrying the module's title and key.
                    for (CmsBlogItem blogItem : blogs.getBlogList()) {
                        items.add(new CmsBlogAItem(blogItem, blogs.getCmsTitle(), blogs.getModuleKey()));
                    }
                    break;
                case BlogB:
                    CmsBlogB blogb = (CmsBlogB) moduleWrapper.getData();
                    addTitleHeader(blogb.getCmsTitle(), items);
                    items.add(new CmsBlogBItem(blogb.getDetail(), blogb.getCmsTitle(), blogb.getModuleKey()));
                    break;

                // Module types without a case add no items.
                default:
                    break;
            }
        }
        // The whole item list is replaced at once, then the refresh listener is notified; that
        // listener must have been set before modules arrive.
        adapter.setItems(items);
        refreshListener.onRefreshed();
    }
}
