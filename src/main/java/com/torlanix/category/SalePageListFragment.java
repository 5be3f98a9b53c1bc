/*
 * Shows one category's sale pages in a paged RecyclerView whose layout (big, small or list) the
 * user picks from a radio banner, with a sort dropdown, an optional header image and a promotion
 * banner. The Dagger-injected presenter loads the data and calls back through the view contract:
 * applyCategoryInfo, showFirstPage, appendSalePages, showPromotions, setupOrderOptions and
 * onLoadingFinished. When the fragment stands alone, loading starts from onResume; when it sits
 * inside a parent fragment, it starts from setUserVisibleHint. In both cases it starts only if the
 * adapter is empty, and scrolling near the end asks the presenter for the next page. The gaTracked
 * flag ties onActivityCreated, showFirstPage and trackPageView together so the category view is
 * reported once per standalone load, and the flag is kept across saved instance state.
 */
package com.torlanix.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.analytics.ImpressionTracker;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.link.LayoutLinkParser;
import com.torlanix.base.navigation.target.LinkTarget;
import com.torlanix.base.promotion.PromotionTypes;
import com.torlanix.base.utils.CategoryType;
import com.torlanix.base.utils.actionbar.ActionBarLevel;
import com.torlanix.base.utils.theme.ThemeColorHelper;
import com.torlanix.base.utils.theme.ThemeManager;
import com.torlanix.base.utils.tracking.source.TrackingSource;
import com.torlanix.base.views.custom.InfiniteScrollListener;
import com.torlanix.base.views.custom.TouchDetectRelativeLayout;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.base.views.fragment.ScrollListenerWrapper;
import com.torlanix.category.decoration.CategoryItemDecoration;
import com.torlanix.category.di.DaggerSalePageListComponent;
import com.torlanix.category.di.SalePageListModule;
import com.torlanix.category.newcategory.CategoryAdapter;
import com.torlanix.category.newcategory.CategoryHeaderItem;
import com.torlanix.category.newcategory.CategoryItem;
import com.torlanix.category.newcategory.RadioBanner;
import com.torlanix.category.presenter.CategoryPresenter;
import com.torlanix.category.presenter.SalePageListContract;
import com.torlanix.data.item.promotion.PromotionItem;
import com.torlanix.data.item.salepage.SalePageItem;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.type.CategoryListMode;
import com.torlanix.event.SalePageHeadClickEvent;
import com.torlanix.layoutlink.LayoutLinkFactory;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.navi.NaviTitleStyler;
import com.torlanix.searchview.ui.DropdownLayout;
import com.torlanix.searchview.ui.SearchOrderLayout;
import com.torlanix.shopbrand.ActionBarHelper;
import com.torlanix.shopbrand.BrandBannerHelper;
import com.torlanix.ui.SalePagePromoteBanner;
import com.torlanix.ui.TripleLayoutRecyclerView;
import com.torlanix.views.TorlanixEmptyView;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import debug.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view and as the infinite-scroll callback. The presenter is injected in
 * onCreate, so every presenter call from later lifecycle methods depends on onCreate having run
 * first.
 */
public class SalePageListFragment extends BaseFragment implements InfiniteScrollListener.OnLoadMoreListener,
        SalePageListContract.SalePageListView {
    private int categoryId;
    /**
     * Null means no layout has been chosen yet. In that case applyCategoryInfo may take the layout
     * from the category data.
     */
    private CategoryListMode listMode;
    @Inject
    public CategoryPresenter presenter;

    private TripleLayoutRecyclerView recyclerView;
    private ProgressBar progressBar;
    private InfiniteScrollListener loadMoreListener;

    private RadioBanner radioBanner;
    private TorlanixEmptyView emptyView;

    private DropdownLayout dropdownOrder;
    private SalePagePromoteBanner promoteBanner;
    private LinearLayout tabBar;

    private ActionBarHelper actionBarHelper;
    private BrandBannerHelper brandBannerHelper;
    /**
     * Remembers whether the action bar banner was shown, so onActivityCreated can restore the
     * toggle and banner visibility when the view is rebuilt.
     */
    private boolean brandBannerShown;
    /**
     * Set by the first showPromotions call after the view is created and cleared in onDestroyView.
     * Only that first call decides whether the banner is shown or hidden.
     */
    private boolean promotionsLoaded;
    /**
     * True while a standalone fragment waits for its first page. trackPageView skips its report
     * while it is set, and showFirstPage sends the category view and then clears it.
     */
    private boolean gaTracked;
    private String categoryName;

    @NonNull
    private CategoryAdapter adapter = new CategoryAdapter();

    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Because categoryId is only assigned in onCreate, this list holds at most one entry. It is
     * replaced when the sort order changes, so the category impression is reported again for the
     * re-sorted list.
     */
    private ArrayList<Integer> trackedCategoryIds;
    private ImpressionTracker impressionTracker;

    /**
     * May be null when the caller passed no order. updateOrderByText then leaves the button's text
     * as inflated.
     */
    private CategoryOrderBy orderBy = null;
    private Button orderByButton;
    private int shopId;

    /**
     * onOrderItemClicked casts the option, so every option the sort list reports must be a
     * CategoryOrderBy.
     */
    private OnOrderItemClickListener orderListListener = option -> onOrderItemClicked(option);

    /**
     * Packs the values that onCreate reads back; listMode and orderBy may be null. No shopId extra
     * is written here, so onCreate falls back to the configured shop.
     */
    public static SalePageListFragment newInstance(int categoryId, CategoryType categoryType, CategoryListMode categoryListMode, CategoryOrderBy orderBy) {
        SalePageListFragment fragment = new SalePageListFragment();
        Bundle b = new Bundle();
        b.putBoolean("com.torlanix.extra.historyMode", false);
        b.putInt("com.torlanix.extra.categoryId", categoryId);
        b.putSerializable("com.torlanix.extra.categoryType", categoryType);
        b.putSerializable("com.torlanix.extra.listMode", categoryListMode);
        b.putSerializable("com.torlanix.extra.orderBy", orderBy);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Leaves the layout and sort unset, so the layout can come from the category data and the sort
     * from the presenter's setup.
     */
    public static SalePageListFragment newInstance(int categoryId, CategoryType categoryType) {
        return newInstance(categoryId, categoryType, null, null);
    }

    public SalePageListFragment() {
        brandBannerShown = false;
        promotionsLoaded = false;
        gaTracked = false;
        trackedCategoryIds = new ArrayList<>();
    }

    /**
     * Reports the chosen sort key and resets the base state when needed. It then starts a new
     * impression tracker and category-id list so impressions fire again for the re-sorted items.
     * presenter.orderBy is set before refresh so the new request uses it.
     */
    private void onOrderItemClicked(OrderOption option) {
        CategoryOrderBy selectedOrderBy = (CategoryOrderBy) option;
        AnalyticsTracker.trackSortOrderClick(
                selectedOrderBy.sortKey,
                getString(R.string.fa_sale_page_category));

        if (isResetNeeded()) {
            resetState();
        }

        impressionTracker = new ImpressionTracker<>();
        trackedCategoryIds = new ArrayList<>();

        presenter.orderBy = selectedOrderBy;
        presenter.refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the fragment was built with arguments, as newInstance does; getArguments()
        // returning null would throw here.
        this.categoryId = this.getArguments().getInt("com.torlanix.extra.categoryId");
        this.shopId = this.getArguments().getInt("com.torlanix.extra.shopId", AppConfig.getInstance().getShopId());
        this.listMode = (CategoryListMode) this.getArguments().getSerializable("com.torlanix.extra.listMode");
        this.orderBy = (CategoryOrderBy) this.getArguments().getSerializable("com.torlanix.extra.orderBy");

        DebugLog.getInstance().log(this.getActivity(), this.getString(R.string.salepage_list_serial) + this.categoryId);

        this.brandBannerHelper = new BrandBannerHelper();
        this.actionBarHelper = new ActionBarHelper();

        this.itemDecoration = new CategoryItemDecoration();

        // Injection runs after the fields above are read because the module is built from shopId,
        // categoryId and orderBy.
        DaggerSalePageListComponent.builder()
                .salePageListModule(new SalePageListModule(this, shopId, categoryId, orderBy))
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.salepage_list_main, container, false);

        emptyView = v.findViewById(R.id.salepagelist_empty_img);
        // Keeps the empty image 70 from the top and hides its action button, since this screen
        // offers no action for an empty category.
        emptyView.setMarginTopWithGravityTop(70);
        emptyView.actionButton.setVisibility(View.GONE);

        radioBanner = v.findViewById(R.id.salepage_list_radiogroup);
        radioBanner.setRadioBannerOnClickListener(this::applyLayoutMode);
        progressBar = v.findViewById(R.id.progressbar);
        recyclerView = v.findViewById(R.id.recyclerview);
        // Two-span grid; applyLayoutMode later changes each view's span through setViewSpan.
        recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 2));

        this.adapter.onSalePageClickListener = this::onSalePageClicked;
        // The tracker is created before the shown-item listener is attached, so
        // onCategoryItemShown always finds a tracker.
        this.impressionTracker = new ImpressionTracker<>();
        this.adapter.onItemShownListener = this::onCategoryItemShown;

        recyclerView.setAdapter(this.adapter);
        // The scroll listener calls onLoadMore near the list's end; resetList resets it whenever
        // the list is cleared.
        loadMoreListener = new InfiniteScrollListener(this, null);
        recyclerView.addOnScrollListener(new ScrollListenerWrapper(loadMoreListener));

        this.swipeRefreshLayout = v.findViewById(R.id.ptr_layout);
        setupSwipeRefresh();

        this.tabBar = v.findViewById(R.id.salepage_list_tabbar);
        this.promoteBanner = v.findViewById(R.id.shop_brand_view);
        this.actionBarHelper.shopBrandBottom = v.findViewById(R.id.shop_brand_bottom);
        this.actionBarHelper.attachBanner(this.promoteBanner,
                (TouchDetectRelativeLayout) v.findViewById(R.id.touch_detect_container));

        v.findViewById(R.id.salepage_list_filter_button).setVisibility(View.GONE);
        this.orderByButton = v.findViewById(R.id.salepage_list_orderby_button);
        // The button only expands the dropdown; the actual choice arrives through
        // orderListListener once setupOrderOptions has attached it.
        this.orderByButton.setOnClickListener(this::onOrderByClicked);
        this.dropdownOrder = v.findViewById(R.id.dropdown_order);
        this.updateOrderByText(orderBy);

        return v;
    }

    /**
     * Removes the current decoration before adding a new one, so spacing from the old mode doesn't
     * stack. Selection 0 gives span 1 and BIG, 1 gives span 2 and SMALL, and any other value gives
     * span 1 and LIST. The header flag is carried over when the list has a header picture.
     */
    private void applyLayoutMode(int layoutSelection) {
        recyclerView.removeItemDecoration(this.itemDecoration);
        recyclerView.invalidateItemDecorations();

        if (layoutSelection == 0) {
            itemDecoration = new CategoryItemDecoration();
            if (recyclerView.hasHeaderPicture) {
                ((CategoryItemDecoration) this.itemDecoration).hasHeader = true;
            }
            ((CategoryItemDecoration) this.itemDecoration).layoutMode = layoutSelection;
            ((CategoryItemDecoration) this.itemDecoration).setSpacing(R.dimen.xsmall_space);
            recyclerView.addItemDecoration(this.itemDecoration);
            recyclerView.setViewSpan(1);
            adapter.layoutType = 0;
            // Storing listMode lets onStart re-check the same radio after the fragment is
            // restarted.
            listMode = CategoryListMode.BIG;
        } else if (layoutSelection == 1) {
            itemDecoration = new CategoryItemDecoration();
            if (recyclerView.hasHeaderPicture) {
                ((CategoryItemDecoration) this.itemDecoration).hasHeader = true;
            }
            ((CategoryItemDecoration) this.itemDecoration).layoutMode = layoutSelection;
            ((CategoryItemDecoration) this.itemDecoration).setSpacing(R.dimen.xsmall_space);
            this.recyclerView.addItemDecoration(this.itemDecoration);
            this.recyclerView.setViewSpan(2);
            this.adapter.layoutType = 1;
            listMode = CategoryListMode.SMALL;
        } else {
            itemDecoration = new CategoryItemDecoration();
            if (recyclerView.hasHeaderPicture) {
                ((CategoryItemDecoration) this.itemDecoration).hasHeader = true;
            }
            ((CategoryItemDecoration) this.itemDecoration).layoutMode = layoutSelection;
            ((CategoryItemDecoration) this.itemDecoration).setSpacing(R.dimen.xsmall_space);
            recyclerView.addItemDecoration(this.itemDecoration);
            recyclerView.setViewSpan(1);
            adapter.layoutType = 2;
            listMode = CategoryListMode.LIST;
        }

        // Closes the sort dropdown and rebinds every row so each item redraws with the new
        // layoutType.
        this.dropdownOrder.collapse(null);
        this.adapter.notifyDataSetChanged();
    }

    private void onSalePageClicked(SalePageItem salePage, int position) {
        AnalyticsTracker.trackSalePageClick(String.valueOf(salePage.id), salePage.title, null, position,
                TrackingSource.Category.build(getActivity(), String.valueOf(categoryId), categoryName), null);
        // Reports the click with this category as the source before opening the sale page by its
        // id.
        ActivityNavigator.openSalePage(getActivity(), salePage.id);
    }

    private void onCategoryItemShown(final CategoryItem item, final int position) {
        // The impression tracker decides when an item counts as seen and then calls
        // onSalePageImpression with the same position.
        this.impressionTracker.track(item.getData(), position,
                (ImpressionTracker.OnImpressionListener<SalePageItem>) this::onSalePageImpression);
    }

    private void onSalePageImpression(SalePageItem salePage, int position) {
        AnalyticsTracker.trackSalePageImpression(String.valueOf(salePage.id),
            salePage.title,
            position,
            TrackingSource.Category.build(getActivity(), String.valueOf(categoryId), categoryName));
        // The category impression is sent only with the first sale-page impression after a reset.
        if (!trackedCategoryIds.contains(categoryId)) {
            trackedCategoryIds.add(categoryId);
            AnalyticsTracker.trackCategoryImpression(this.getString(R.string.fa_sale_page_category), String.valueOf(categoryId), categoryName);
        }

        // Reports a 1-based position, so the item at adapter position 0 is sent as 1.
        AnalyticsTracker.trackItemView(position + 1, String.valueOf(salePage.id), salePage.title);
    }

    private void onOrderByClicked(View v) {
        this.dropdownOrder.expand(null);
    }

    private void updateOrderByText(@Nullable CategoryOrderBy orderBy) {
        if (orderBy == null) {
            return;
        }
        this.orderByButton.setText(orderBy.getDisplayName());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listMode != null) {
            // Picks the radio child whose index equals the mode's ordinal, so the banner's
            // children must follow CategoryListMode's order.
            radioBanner.check(radioBanner.getChildAt(listMode.ordinal()).getId());
        }
        // Registering in onStart and unregistering in onStop means SalePageHeadClickEvent is only
        // received while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the presenter's disposables stops pending requests from delivering results
        // after the fragment stops.
        presenter.disposables.compositeDisposable.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);

        // Only a standalone fragment sets up its own action bar and options menu; a nested one
        // leaves that to its parent.
        if (getParentFragment() == null) {
            // A shop id of 0 gets no options menu.
            if (this.shopId != 0) {
                setHasOptionsMenu(true);
            }

            View customActionBarView = this.actionBarHelper.createActionBarView(
                R.layout.actionbar_text_toggle,
                R.id.actionbar_toggle_btn);
            // Restores the banner state that showPromotions chose before the view was recreated.
            if (brandBannerShown) {
                this.actionBarHelper.setToggleVisibility(View.VISIBLE);
                this.actionBarHelper.setBannerVisibility(View.VISIBLE);

            } else {
                this.actionBarHelper.setToggleVisibility(View.GONE);
                this.actionBarHelper.setBannerVisibility(View.GONE);

            }

            TextView txShopText = customActionBarView.findViewById(R.id.actionbar_shop_text);
            txShopText.setTextColor(ThemeManager.getInstance()
                    .getSubColor(ThemeColorHelper.getNavigationTextColor(), R.color.default_sub_theme_color));
            txShopText.setText(R.string.salepage_category);
            NaviTitleStyler.style(txShopText);

            setActionBarCustomView(customActionBarView);

            // Makes trackPageView skip its report, so showFirstPage sends the category view once
            // the first page arrives.
            gaTracked = true;
            adapter.setGaFavoriteLabel(getString(R.string.ga_data_category_favorite_salepagelist));

        } else {
            adapter.setGaFavoriteLabel(getString(R.string.ga_data_category_favorite_homepage_pagesalepagelist));
        }

        // Gives the adapter this screen's analytics name; it is set whether the fragment is nested
        // or not.
        adapter.viewType = getString(R.string.fa_sale_page_category);

        if (getParentFragment() == null) {
            ActionBarLevel.apply(tabBar, ActionBarLevel.LevelOne);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Nested fragments load and report from setUserVisibleHint instead.
        if (getParentFragment() != null) {
            // setUserVisibleHint will handle
            return;
        }

        // Refreshes only when nothing is loaded, so coming back to the screen keeps the current
        // list and scroll position.
        if (adapter.getItemCount() == 0) {
            presenter.refresh();
        }

        trackPageView();
    }

    @Override
    public final ActionBarLevel getActionBarLevel() {
        if (getParentFragment() == null) {
            return ActionBarLevel.LevelZero;
        } else {
            return ActionBarLevel.DontChange;
        }
    }

    @Override
    public final void showPromotions(@NonNull List<PromotionItem> promotions) {
        // The promotion badge appears if any promotion is a price or quantity discount. The loop
        // stops at the first match, and the badge flags are recomputed on every call.
        boolean hasPromotionBadge = false;
        for (PromotionItem promotion : promotions) {
            if (PromotionTypes.isPriceDiscount(promotion.promotionType, promotion.conditionType)
                    || PromotionTypes.isQuantityDiscount(promotion.promotionType, promotion.conditionType)) {
                hasPromotionBadge = true;
                break;
            }
        }
        actionBarHelper.hasPromotionBadge = hasPromotionBadge;

        boolean hasFreeGiftBadge = false;
        for (PromotionItem promotion : promotions) {
            if (PromotionTypes.isFreeGift(promotion.promotionType, promotion.conditionType)) {
                hasFreeGiftBadge = true;
                break;
            }
        }
        actionBarHelper.hasFreeGiftBadge = hasFreeGiftBadge;

        // The banner is shown or hidden only on the first call after the view is created. For
        // example, two promotions and canShowBanner() true show the banner, and an empty list
        // hides it; later calls only update badges and banner contents.
        if (!promotionsLoaded) {
            promotionsLoaded = true;
            if (promotions.size() > 0) {
                if (this.actionBarHelper.canShowBanner()) {
                    actionBarHelper.showBanner(brandBannerHelper);
                    actionBarHelper.setToggleVisibility(View.VISIBLE);
                    actionBarHelper.setBannerVisibility(View.VISIBLE);
                    brandBannerShown = true;
                }
            } else {
                if (this.actionBarHelper.canShowBanner()) {
                    actionBarHelper.setToggleVisibility(View.GONE);
                    actionBarHelper.setBannerVisibility(View.GONE);
                    brandBannerShown = false;
                }
            }
        }

        this.promoteBanner.setPromotions(promotions);
    }

    @Override
    public final void appendSalePages(@NonNull List<SalePageItem> salePages) {
        this.adapter.addSalePages(salePages);
    }

    @Override
    public final void setupOrderOptions(@Nullable CategoryOrderBy orderBy, boolean forceRemoveDateOrder) {

        // The dropdown content is expected to be a SearchOrderLayout. forceRemoveDateOrder is
        // passed to it when building the options.
        SearchOrderLayout orderSort = (SearchOrderLayout) this.dropdownOrder.getContent();
        orderSort.init(getContext(), 0, forceRemoveDateOrder);

        orderSort.setOrderListItemClickListener(this.orderListListener);
        // With no order given, the sort list keeps the default selection from init.
        if (orderBy != null) {
            this.updateOrderByText(orderBy);
            orderSort.setDefaultCheck(orderBy.sortKey);
        }
    }

    @Override
    public final void applyCategoryInfo(String name, String visibility, String layout) {
        this.categoryName = name;
        // Only the exact value "Hide" hides the list and shows the empty image; any other value
        // shows the list.
        if (visibility.equals("Hide")) {
            recyclerView.setVisibility(View.GONE);
            showEmptyState();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        // Uses the category's own layout only when no mode came from the arguments or an earlier
        // choice and the layout string is not empty.
        if (listMode == null && !layout.isEmpty()) {
            listMode = CategoryListMode.fromValue(layout);
            radioBanner.check(radioBanner.getChildAt(listMode.ordinal()).getId());
        }
    }

    @Override
    public final void showFirstPage(@Nullable LayoutTemplateData headImageData, @NonNull List<SalePageItem> salePages) {
        // Clears the items and load-more state, so the first page always replaces whatever was
        // shown before.
        resetList();

        if (headImageData != null) {
            recyclerView.setHasHeaderPicture(true);
            if (itemDecoration instanceof CategoryItemDecoration) {
                ((CategoryItemDecoration) itemDecoration).hasHeader = true;
            }

            // A header row goes at index 0, replacing an existing header if the first row already
            // has view type 3.
            CategoryHeaderItem headerItem = new CategoryHeaderItem(headImageData);
            // view type 3 is the header row
            if (this.adapter.getItemViewType(0) == 3) {
                this.adapter.items.set(0, headerItem);
            } else {
                this.adapter.items.add(0, headerItem);
            }
            this.adapter.notifyDataSetChanged();
        }

        // The empty image is shown only when there are no sale pages and no header row either.
        if (salePages.isEmpty()) {
            if (this.adapter.getItemCount() == 0) {
                recyclerView.setVisibility(View.GONE);
                showEmptyState();
            }

        } else {
            this.adapter.addSalePages(salePages);

        }

        // Sent once per standalone load; clearing the flag stops the next first page, such as
        // after a pull-to-refresh, from reporting again.
        if (gaTracked) {
            gaTracked = false;
            AnalyticsTracker.trackCategoryView(
                getString(R.string.fa_sale_page_category),
                categoryName,
                String.valueOf(categoryId));

            if (this.adapter.getItemCount() > 0) {
                AnalyticsTracker.trackSalePageList(getActivity(), salePages);
            }
        }
    }

    @Override
    public final void onLoadingFinished() {
        // Called when a load ends, so both the initial spinner and the pull-to-refresh indicator
        // stop.
        progressBar.setVisibility(View.GONE);
        stopRefreshing();
    }

    @Override
    public final void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the flag lets a recreated fragment keep knowing whether the category view is
        // still waiting for its first page.
        outState.putBoolean("com.torlanix.salepagelistfragment.ga", gaTracked);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            gaTracked = savedInstanceState.getBoolean("com.torlanix.salepagelistfragment.ga");
        }
    }

    @Override
    public void onDestroyView() {
        // Releasing the helper and clearing promotionsLoaded lets the next view's first
        // showPromotions decide the banner again.
        if (actionBarHelper != null) {
            actionBarHelper.release();
            promotionsLoaded = false;
        }
        // The adapter field outlives the view, so it is cleared here to avoid showing stale rows
        // when the view is recreated.
        resetList();
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets base state and reloads from the first page.
        resetState();
        presenter.refresh();
    }

    private void resetList() {
        adapter.clear();
        loadMoreListener.reset();
    }

    /**
     * EventBus calls this on the main thread. It turns the clicked header image data into a link
     * target for the configured shop and launches it; a null target does nothing.
     */
    public void onEventMainThread(SalePageHeadClickEvent event) {
        LayoutLinkParser linkParser = LayoutLinkFactory.create(getActivity());
        LayoutTemplateData layoutTemplateData = event.getLayoutTemplateData();
        LinkTarget linkTarget = linkParser.parse(layoutTemplateData, AppConfig.getInstance().getShopId());
        if (linkTarget != null) {
            linkTarget.launch(getActivity());
        }
    }

    private void trackPageView() {
        // Skipped while gaTracked is set, because showFirstPage will send the category view for
        // that load.
        if (!gaTracked) {
            AnalyticsTracker.trackScreen(getString(R.string.ga_screen_name_category_list), String.valueOf(categoryId), categoryName);
            AnalyticsTracker.trackCategoryView(getString(R.string.fa_sale_page_category), categoryName, String.valueOf(categoryId));
        }
    }

    private void showEmptyState() {
        emptyView.setEmptyImage(R.drawable.bg_null_category);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The nested-fragment counterpart of onResume: it loads only when the list is empty and
        // reports the page each time the fragment becomes visible.
        if (isVisibleToUser) {
            if (adapter.getItemCount() == 0) {
                presenter.refresh();
            }

            trackPageView();
        }
    }
}
