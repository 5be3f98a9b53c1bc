/*
 * Shows the sale pages of one shop that match a search keyword, as a grid or list with filter and
 * order dropdowns, a list-mode switch and tappable hot-keyword tags. The arguments from
 * newInstance are read in onCreate into a SearchQuery, which the filter layout also edits, so
 * loadSearchPage always sends the current keyword, paging, filters and order. onResume starts the
 * first page, hot-keyword and filter-option requests only while the list is empty and no filter is
 * set. First-page responses go to showSearchResult and load-more responses to appendSearchResult.
 * Filter submits and order picks start a new impression tracker and call onRefresh, which clears
 * the list and reloads from index 0.
 */
package com.torlanix.category;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlanix.AppContextHolder;
import com.torlanix.AppResources;
import com.torlanix.activity.ActivityConfig;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.analytics.ImpressionTracker;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.utils.CategoryType;
import com.torlanix.base.utils.actionbar.ActionBarLevel;
import com.torlanix.base.utils.display.DensityUtils;
import com.torlanix.base.utils.navigation.args.product.salepage.SalePageBundleBuilder;
import com.torlanix.base.views.custom.InfiniteScrollListener;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.base.views.fragment.ScrollListenerWrapper;
import com.torlanix.category.decoration.CategoryItemDecoration;
import com.torlanix.category.newcategory.RadioBanner;
import com.torlanix.category.newcategory.SalePageCategoryAdapter;
import com.torlanix.category.tabbar.TabBarScrollConfig;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.model.salepage.SalePageShortBySearch;
import com.torlanix.data.model.salepagev2info.SalePageKindDef;
import com.torlanix.data.model.search.SalePageBySearch;
import com.torlanix.data.model.search.ShopSalePageBySearch;
import com.torlanix.data.type.CategoryListMode;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.link.AppLogger;
import com.torlanix.product.ProductPageActivity;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.launcher.ActivityLauncher;
import com.torlanix.searchview.SearchFilterSubmitListener;
import com.torlanix.searchview.ui.DropdownLayout;
import com.torlanix.searchview.ui.SearchFilterLayout;
import com.torlanix.searchview.ui.SearchOrderLayout;
import com.torlanix.ui.StackLayout;
import com.torlanix.ui.TripleLayoutRecyclerView;
import com.torlanix.views.TorlanixEmptyView;

import java.util.ArrayList;

/**
 * Implements the load-more callback so the InfiniteScrollListener built in onActivityCreated can
 * call onLoadMore when the list nears its end.
 */
public class SearchResultFragment extends BaseFragment implements
		InfiniteScrollListener.OnLoadMoreListener {

	/**
	 * The same object is handed to the filter layout in onCreateView, so filter edits land here
	 * and are read by the next loadSearchPage and by the filter-option request.
	 */
	private SearchQuery searchQuery;

	/**
	 * showListIfReady reads the search, filter and suggest flags; orderReady is set by
	 * markOrderReady but not read there.
	 */
	boolean searchReady = false, filterReady = false, orderReady = false,
			suggestReady = false;

	/**
	 * Replaced by a new tracker on every filter submit and order change.
	 */
	ImpressionTracker pageSession;

	View listLayout;
	TripleLayoutRecyclerView recyclerView;
	SalePageCategoryAdapter adapter;
	private TorlanixEmptyView emptyView;
	private RelativeLayout brandBottomLayout;
	View hotSuggestLayout;
	StackLayout hotSuggestView;
	private Button filterButton;
	private Button orderByButton;
	private RadioBanner radioBanner;
	DropdownLayout filterDropdown;
	DropdownLayout orderDropdown;
	ProgressBar progressBar;
	LinearLayout tabBar;
	CategoryItemDecoration itemDecoration;
	/**
	 * Lets showSearchResult pass a price range to the filter layout only once, from the first
	 * response that carries one.
	 */
	private boolean priceRangeSet = false;
	boolean needsReload = false;

	/**
	 * Its ordinal picks the radio child in onStart and showSearchResult, so the banner's child
	 * order must follow the enum order; applyListMode maps modes 0, 1 and 2 to BIG, SMALL and
	 * LIST.
	 */
	CategoryListMode listMode;

	private InfiniteScrollListener tabScrollHelper;

	/**
	 * Shared by both dropdowns: opening either raises the tab bar to LevelOne and closing drops it
	 * to LevelZero.
	 */
	DropdownLayout.OnToggleListener toggleListener = new DropdownLayout.OnToggleListener() {
		@Override
		public final void onOpen() {
			ActionBarLevel.apply(
					tabBar,
					ActionBarLevel.LevelOne);
		}

		@Override
		public final void onClose() {
			ActionBarLevel.apply(
					tabBar,
					ActionBarLevel.LevelZero);
		}
	};

	/**
	 * Always starts in SMALL mode with category id -1 and a null order; the key strings must match
	 * the ones onCreate reads.
	 */
	public static SearchResultFragment newInstance(String searchWord,
			CategoryType type, int shopId, String searchType) {
		CategoryListMode mode = CategoryListMode.SMALL;
        SearchResultFragment fragment = new SearchResultFragment();

		Bundle b = new Bundle();
		b.putBoolean("com.torlanix.extra.historyMode", false);
		b.putString("com.torlanix.extra.searchWord", searchWord);
		b.putInt("com.torlanix.extra.categoryId", -1);
		b.putSerializable("com.torlanix.extra.categoryType", type);
		b.putSerializable("com.torlanix.extra.listMode", mode);
		b.putSerializable("com.torlanix.extra.orderBy", null);
		b.putInt("com.torlanix.extra.shopId", shopId);
		b.putString("com.torlanix.extra.searchType", searchType);
		fragment.setArguments(b);

		return fragment;

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Makes the soft keyboard pan the window rather than resize the layout while this fragment
		// is attached.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle b = getArguments();
		String searchWord = b.getString("com.torlanix.extra.searchWord");
		// The configured shop id is only a fallback for a missing key; newInstance always writes
		// one, so its shopId wins.
		int shopId = getArguments()
				.getInt("com.torlanix.extra.shopId", AppConfig.getInstance().getShopId());
		String searchType = getArguments().getString(
				"com.torlanix.extra.searchType");
		this.listMode = (CategoryListMode) getArguments().getSerializable(
				"com.torlanix.extra.listMode");
		// Covers arguments that lack a list mode, so the later ordinal lookups have a value.
		if (listMode == null) {
			listMode = CategoryListMode.SMALL;
		}

		itemDecoration = new CategoryItemDecoration();
		// A 56dp offset until applyListMode replaces the decoration with one offset by the tab bar
		// height.
		itemDecoration.topOffset = DensityUtils.dpToPx(56,
				AppContextHolder.appContext.getResources()
						.getDisplayMetrics());

		searchQuery = new SearchQuery();
		searchQuery.params.shopId = shopId;
		searchQuery.params.keyword = searchWord;
		searchQuery.params.searchType = searchType;
		// Matches the button text and the default check set on the order layout in onCreateView.
		searchQuery.setOrderBy(SearchOrderBy.DEFAULT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(AppResources.layout.search_list_main, container, false);

		listLayout = v.findViewById(AppResources.id.salepage_list_main_layout);
		// Stays hidden until showListIfReady sees the search, filter and suggest flags all true.
		listLayout.setVisibility(View.INVISIBLE); // hide xml

		emptyView = v.findViewById(AppResources.id.search_empty_img);
		brandBottomLayout = v.findViewById(AppResources.id.shop_brand_bottom);

		radioBanner = v.findViewById(AppResources.id.salepage_list_radiogroup);
		radioBanner.setRadioBannerOnClickListener(new RadioBanner.OnRadioBannerClickListener() {
			@Override
			public final void onClick(int index) {
				onListModeClick(SearchResultFragment.this, index);
			}
		});

		progressBar = v.findViewById(AppResources.id.progressbar);

		// recycler view provides vertical scrolling
		recyclerView = v.findViewById(AppResources.id.recyclerview);
		// Two columns to start; applyListMode changes the span through setViewSpan.
		recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

		adapter = new SalePageCategoryAdapter();
		adapter.favoriteCategoryName = getString(AppResources.string.ga_data_category_favorite_search_result);
		adapter.screenName = getString(AppResources.string.fa_search);
		adapter.onSalePageClickListener = new SalePageCategoryAdapter.OnSalePageClickListener() {
			@Override
			public final void onSalePageClick(SalePageShort sp, int position) {
				// Positions 0 to 3 are logged as one click event and every later position as
				// another.
				if (position < 4) {
					AnalyticsTracker.trackEvent(getString(AppResources.string.ga_category_search),
							getString(AppResources.string.ga_action_click_4),
							getString(AppResources.string.ga_label_sale_click_search_4));
				} else {
					AnalyticsTracker.trackEvent(getString(AppResources.string.ga_category_search),
							getString(AppResources.string.ga_action_click_other),
							getString(AppResources.string.ga_label_ga_label_sale_click_search_other));
				}
				FragmentActivity activity = getActivity();
				int salepageId = sp.SalePageId;
				String keyword = SearchResultFragment.this.searchQuery.params.keyword;
				String salepageKind = SalePageKindDef.Normal.name();

				Bundle b = new SalePageBundleBuilder().setSalePageId(salepageId).setSearchWord(keyword)
						.setDirectToCheckout(false).setImageCount(null)
						.setKind(salepageKind).bundle;

				// The flag is set before the product page starts, for every sale page opened from
				// this list.
				ActivityConfig.INSTANCE.setFromDeepLink(true);
				ActivityLauncher launcher = new ActivityLauncher();
				launcher.targetClass = ProductPageActivity.class;
				launcher.bundle = b;
				launcher.launch(activity);
			}
		};
		this.pageSession = new ImpressionTracker<>();
		adapter.impressionListener = new SearchImpressionListener(this);
		recyclerView.setAdapter(adapter);

		// The field comes from BaseFragment; it must be found before setupSwipeRefresh, which sets
		// its offset.
		this.swipeRefreshLayout = v.findViewById(AppResources.id.ptr_layout);
		setupSwipeRefresh();

		tabBar = v.findViewById(AppResources.id.salepage_list_tabbar);
		recyclerView.setTabBar(tabBar);

		v.findViewById(AppResources.id.salepage_category_tree_bar).setVisibility(View.GONE);

		// filter, order
		hotSuggestLayout = v.findViewById(AppResources.id.search_hotsuggest_layout);
		hotSuggestView = v.findViewById(AppResources.id.search_hotsuggest_view);

		filterButton = v.findViewById(AppResources.id.salepage_list_filter_button);
		orderByButton = v.findViewById(AppResources.id.salepage_list_orderby_button);
		filterDropdown = v.findViewById(AppResources.id.dropdown_filter);
		orderDropdown = v.findViewById(AppResources.id.dropdown_order);

		filterDropdown.setToggleListener(this.toggleListener);
		orderDropdown.setToggleListener(this.toggleListener);
		tabBar.getViewTreeObserver().addOnPreDrawListener(new TabBarPreDrawListener(this));

		filterButton.setOnClickListener(new FilterButtonClickListener(this));

		orderByButton.setText(SearchOrderBy.DEFAULT.getDisplayName());
		orderByButton.setOnClickListener(new OrderButtonClickListener(this));

		// The dropdown contents must be a SearchFilterLayout and a SearchOrderLayout, or these
		// casts throw ClassCastException.
		SearchFilterLayout sfl = (SearchFilterLayout) filterDropdown.getContent();
		sfl.setSearchQueryHelper(searchQuery);
		sfl.setSearchFilterSubmitListener(searchFilterListener);

		SearchOrderLayout sol = (SearchOrderLayout) orderDropdown.getContent();
		sol.init(getContext(), 1, false);
		sol.setOrderListItemClickListener(orderListener);
		// The order layout starts on the default key, matching the button text set above.
		sol.setDefaultCheck(SearchOrderBy.DEFAULT.key);

		// set actionbar overlap
		ActionBarLevel.apply(tabBar,
				ActionBarLevel.LevelOne);

		return v;
	}

	@Override
	public final void setupSwipeRefresh() {
		// Pushes the refresh indicator down to 70dp before the base setup runs.
		swipeRefreshLayout.setProgressViewOffset(false, 0, DensityUtils.dpToPx(
				70, AppContextHolder.appContext.getResources().getDisplayMetrics()));

		super.setupSwipeRefresh();
	}

	@Override
	public void onStart() {
		super.onStart();

		if (this.listMode != null) {
			// Re-checks the radio child for the current mode each time the fragment starts.
			radioBanner.check(radioBanner.getChildAt(listMode.ordinal()).getId());
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The title stays empty when the query has no keyword.
		String title = "";
		if (searchQuery.hasKeyword()) {
			title = this.getString(AppResources.string.search_salepage_title) + searchQuery.params.keyword;
		}
		setActionBarTitle(title);

		int rightOffset = 0;

		TabBarScrollConfig config = new TabBarScrollConfig(
				this.tabBar,
				DensityUtils.getDimensionPixelSize(AppResources.dimen.salepage_list_tabbar_height),
				rightOffset);

		// Needs tabBar and recyclerView from onCreateView; onRefresh resets this helper, so it
		// must exist before any refresh.
		this.tabScrollHelper = new InfiniteScrollListener(this, config);

		this.recyclerView.setOnScrollListener(new ScrollListenerWrapper(
				this.tabScrollHelper));
	}

	@Override
	public void onResume() {
		super.onResume();

		AnalyticsTracker.trackScreenView(getString(AppResources.string.fa_search), null, null);

		// A return to a fragment whose list already holds items makes no new request. With an
		// empty list but a filter set, for example minPrice "100", noFilterSet is false and
		// nothing is fetched. Each filter field must be non-null, since isEmpty is called on it.
		if (adapter.getItemCount() == 0) {
			SearchQuery sq = searchQuery;
			boolean noFilterSet = sq.params.minPrice.isEmpty() && sq.params.maxPrice.isEmpty()
							&& sq.params.payTypes.isEmpty() && sq.params.shippingTypes.isEmpty()
							&& sq.params.brandIds.isEmpty();
			if (noFilterSet) {
				progressBar.setVisibility(View.VISIBLE);
				// Only the first load uses 0.8; showSearchResult then stores the server's
				// CurrentScoreThreshold, and onRefresh and load-more reuse that value.
				this.searchQuery.setScoreThreshold(0.8);
				this.searchQuery.setNewSearch(true);
				// First page: start 0, 40 items, replacing rather than appending.
				this.loadSearchPage(0, 40, false);

				this.addDisposable(TorlaNixApiClient
						.getSearchHotKeywords(AppConfig.getInstance().getShopId(), "f")
						.subscribeWith(new SearchHotKeywordObserver(this)));

				// Filter options are asked for with the same keyword, price, pay, shipping, scope
				// and source as the search.
				this.addDisposable(TorlaNixApiClient
						.getSearchFilterOptions(this.searchQuery.params.shopId,
								this.searchQuery.params.keyword,
								this.searchQuery.params.minPrice,
								this.searchQuery.params.maxPrice,
								this.searchQuery.getPayTypeQuery(),
								this.searchQuery.getShippingTypeQuery(),
								this.searchQuery.params.searchScope,
								this.searchQuery.params.searchSource)
						.subscribeWith(new SearchFilterOptionObserver(this)));
			}
		}

		// Runs on every resume, whether or not a request was made.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Writes the start index and page size into the query and sends one search request. The append
	 * flag picks the handler: false for the first page with its count header, true to add rows
	 * after the existing ones.
	 */
	private void loadSearchPage(final int startIndex, int pageSize,
			final boolean append) {
		// Without a keyword no request is made, so neither the progress bar nor the search flag is
		// changed on this path.
		if (!searchQuery.hasKeyword()) {
			return;
		}

		// Written into the query first, because the request reads them back from params.
		searchQuery.setStartIndex(startIndex);
		searchQuery.setPageSize(pageSize);
		this.addDisposable(TorlaNixApiClient
				.searchShopSalePages(searchQuery.params.shopId,
						searchQuery.params.keyword,
						searchQuery.getOrderByKey(),
						searchQuery.params.startIndex,
						searchQuery.params.pageSize,
						searchQuery.params.scoreThreshold,
						searchQuery.params.brandIds,
						searchQuery.params.minPrice,
						searchQuery.params.maxPrice,
						searchQuery.getPayTypeQuery(),
						searchQuery.getShippingTypeQuery(),
						searchQuery.params.searchScope,
						searchQuery.params.searchSource)
				.subscribeWith(new ApiSubscriber() {
					@Override
					public final void onNext(Object result) {

						// The subscriber expects every result to be a ShopSalePageBySearch;
						// anything else throws ClassCastException.
						final ShopSalePageBySearch ret = (ShopSalePageBySearch) result;

						SwipeRefreshLayout srl = swipeRefreshLayout;
						// The swipe layout is read as a null check before any view is touched. If
						// it is null, the result is dropped, but the search flag is still set and
						// the list is still checked for display.
						if (srl != null) {
							srl.setRefreshing(false);

							progressBar.setVisibility(View.GONE);

							if (append) {
								appendSearchResult(SearchResultFragment.this, ret);
							} else {
								showSearchResult(SearchResultFragment.this, ret);
							}
						}
						// Set on every response, first page or appended, so the list can appear
						// once the other two flags are also true.
						searchReady = true;
						showListIfReady(SearchResultFragment.this);
					}
				}));
	}

	/**
	 * Copies each search row into a SalePageShort field by field; note that the search row's Id
	 * becomes SalePageId. An empty source gives an empty list, and the source must not be null.
	 */
	private static ArrayList<SalePageShort> convertToShortPages(
			ArrayList<SalePageShortBySearch> src) {
		ArrayList<SalePageShort> ret = new ArrayList<>();

		SalePageShort data;
		for (SalePageShortBySearch sp : src) {
			data = new SalePageShort();
			data.ShopId = sp.ShopId;
			data.SalePageId = sp.Id;
			data.Title = sp.Title;
			data.SubTitle = sp.SubTitle;
			data.Price = sp.Price;
			data.IsFav = sp.IsFav;
			data.SellingStartDateTime = sp.SellingStartDateTime;
			data.Sort = sp.Sort;
			data.PV = sp.PV;
			data.PicUrl = sp.PicUrl;
			data.PicList = sp.PicList;
			data.SuggestPrice = sp.SuggestPrice;
			data.ImageCount = sp.ImageCount;
			data.IsFreeFee = sp.IsFreeFee;
			data.IsHasStoreDelivery = sp.IsHasStoreDelivery;
			data.IsInstallment = sp.IsInstallment;
			data.Tags = sp.Tags;
			data.IsSoldOut = sp.IsSoldOut;

			ret.add(data);
		}

		return ret;
	}

	/**
	 * Gathers the current filters for analytics, then starts a new impression tracker and reloads
	 * from the first page. parsePrice throws NumberFormatException if a price field holds
	 * non-numeric text.
	 */
	private SearchFilterSubmitListener searchFilterListener = new SearchFilterSubmitListener() {
		@Override
		public final void onSubmit() {
			String payTypes = SearchResultFragment.this.searchQuery.getPayTypeQuery();

			String shippingTypes = SearchResultFragment.this.searchQuery.getShippingTypeQuery();

			Double minPrice = parsePrice(SearchResultFragment.this,
					SearchResultFragment.this.searchQuery.params.minPrice);

			Double maxPrice = parsePrice(SearchResultFragment.this,
					SearchResultFragment.this.searchQuery.params.maxPrice);

			AnalyticsTracker.trackSearchFilter(payTypes,
							shippingTypes,
							minPrice,
							maxPrice,
							SearchResultFragment.this.searchQuery.params.brandIds);

			SearchResultFragment.this.pageSession = new ImpressionTracker<>();

			needsReload = false;

			onRefresh();
		}
	};

	/**
	 * Updates the button text and query order, logs the choice, starts a new impression tracker
	 * and reloads from the first page.
	 */
	private OnOrderCheckedListener orderListener = new OnOrderCheckedListener() {
		@Override
		public final void onChecked(SearchOrderItem item) {
			// The item's string must equal a SearchOrderBy constant name exactly, or valueOf
			// throws IllegalArgumentException.
			SearchOrderBy orderBy = SearchOrderBy
					.valueOf(item.toString());

			String orderName = orderBy.getDisplayName();
			String orderKey = orderBy.key;

			orderByButton.setText(orderName);

			searchQuery.setOrderBy(orderBy);

			AnalyticsTracker.trackOrderSelected(orderKey,
					getString(AppResources.string.fa_search));

			SearchResultFragment.this.pageSession = new ImpressionTracker<>();

			needsReload = false;

			onRefresh();
		}
	};

	/**
	 * Clears the empty view, tags and rows, and resets the scroll helper so load-more can fire
	 * again. It then loads page 0, so the next showSearchResult adds a new count header to an
	 * empty adapter.
	 */
	@Override
	public void onRefresh() {
		emptyView.setVisibility(View.GONE);
		hotSuggestLayout.setVisibility(View.GONE);
		adapter.clear();
		this.tabScrollHelper.reset();
		loadSearchPage(0, 40, false);
	}

	/**
	 * The adapter must hold at least one item, since items.get(0) is read.
	 */
	@Override
	public final void onLoadMore() {
		int pageSize = 40;
		int itemCount = adapter.getItemCount();
		// a head or count entry at the top is not a loaded sale page
		int startIndex = itemCount - (adapter.items.get(0) instanceof SalePageCategoryAdapter.HeadSalePageShort
				|| adapter.items.get(0) instanceof SalePageCategoryAdapter.CountSalePageShort ? 1 : 0);

		loadSearchPage(startIndex, pageSize, true);
	}

	/**
	 * Keeps this fragment at LevelZero in the action bar.
	 */
	@Override
	public final ActionBarLevel getActionBarLevel() {
		return ActionBarLevel.LevelZero;
	}

	/**
	 * Each tag's own text becomes the keyword for the new search view.
	 */
	View.OnClickListener hotSuggestClickListener = new View.OnClickListener() {
		@Override
		public final void onClick(View v) {
			TextView tv = (TextView) v;
			String keyword = tv.getText().toString();

			ActivityNavigator.openSearchView(getContext(),
					keyword, null);
		}
	};

	/**
	 * Sets the flag to true whatever is passed in, and always returns true.
	 */
	static boolean markOrderReady(SearchResultFragment fragment, boolean ready) {
		fragment.orderReady = true;
		return true;
	}

	/**
	 * Sets the flag to true whatever is passed in, and always returns true.
	 */
	static boolean markSearchReady(SearchResultFragment fragment, boolean ready) {
		fragment.searchReady = true;
		return true;
	}

	/**
	 * Sets the flag to true whatever is passed in, and always returns true.
	 */
	static boolean markFilterReady(SearchResultFragment fragment, boolean ready) {
		fragment.filterReady = true;
		return true;
	}

	/**
	 * Sets the flag to true whatever is passed in, and always returns true.
	 */
	static boolean markSuggestReady(SearchResultFragment fragment, boolean ready) {
		fragment.suggestReady = true;
		return true;
	}

	// collapses both dropdowns before the list mode is switched
	static void onListModeClick(SearchResultFragment fragment, int position) {
		// Each collapse gets its own callback carrying the fragment and the tapped index.
		fragment.filterDropdown.collapse(new FilterDropdownCollapseCallback(fragment, position));
		fragment.orderDropdown.collapse(new OrderDropdownCollapseCallback(fragment, position));
	}

	/**
	 * Removes the old decoration and invalidates before adding a new one, so offsets from two
	 * decorations never pile up. Every branch gives the new decoration a header and a top offset
	 * of the tab bar height. Mode 0 gives span 1 and layout type 0 (BIG), mode 1 gives span 2 and
	 * type 1 (SMALL), and any other value gives span 1 and type 2 (LIST).
	 */
	static void applyListMode(SearchResultFragment fragment, int mode) {
		fragment.recyclerView.removeItemDecoration(fragment.itemDecoration);
		fragment.recyclerView.invalidateItemDecorations();
		if (mode == 0) {
			fragment.itemDecoration = new CategoryItemDecoration();
			CategoryItemDecoration decoration = fragment.itemDecoration;
			decoration.layoutMode = mode;
			decoration.setSpacing(AppResources.dimen.xsmall_space);
			CategoryItemDecoration current = fragment.itemDecoration;
			current.hasHeader = true;
			current.topOffset = (int) fragment.getContext().getResources().getDimension(AppResources.dimen.salepage_list_tabbar_height);
			fragment.recyclerView.addItemDecoration(fragment.itemDecoration);
			fragment.recyclerView.setViewSpan(1);
			fragment.adapter.layoutType = 0;
			fragment.listMode = CategoryListMode.BIG;
		} else if (mode == 1) {
			fragment.itemDecoration = new CategoryItemDecoration();
			CategoryItemDecoration decoration = fragment.itemDecoration;
			decoration.layoutMode = mode;
			decoration.setSpacing(AppResources.dimen.xsmall_space);
			CategoryItemDecoration current = fragment.itemDecoration;
			current.hasHeader = true;
			current.topOffset = (int) fragment.getContext().getResources().getDimension(AppResources.dimen.salepage_list_tabbar_height);
			fragment.recyclerView.addItemDecoration(fragment.itemDecoration);
			fragment.recyclerView.setViewSpan(2);
			fragment.adapter.layoutType = 1;
			fragment.listMode = CategoryListMode.SMALL;
		} else {
			fragment.itemDecoration = new CategoryItemDecoration();
			CategoryItemDecoration decoration = fragment.itemDecoration;
			decoration.layoutMode = mode;
			decoration.setSpacing(AppResources.dimen.xsmall_space);
			CategoryItemDecoration current = fragment.itemDecoration;
			current.hasHeader = true;
			current.topOffset = (int) fragment.getContext().getResources().getDimension(AppResources.dimen.salepage_list_tabbar_height);
			fragment.recyclerView.addItemDecoration(fragment.itemDecoration);
			fragment.recyclerView.setViewSpan(1);
			fragment.adapter.layoutType = 2;
			fragment.listMode = CategoryListMode.LIST;
		}
		// Rebinds all rows so they use the new layout type.
		fragment.adapter.notifyDataSetChanged();
	}

	/**
	 * Null or "" gives null and "1200" gives 1200.0; non-numeric text throws
	 * NumberFormatException.
	 */
	static Double parsePrice(SearchResultFragment fragment, String price) {
		if (price != null && price.length() > 0) {
			return Double.parseDouble(price);
		}
		return null;
	}

	/**
	 * Non-empty pages are converted and added after the current rows. An empty page only shows "no
	 * more data" when rows already exist, and does nothing on an empty list. ret.Data must be
	 * non-null.
	 */
	static void appendSearchResult(SearchResultFragment fragment, ShopSalePageBySearch ret) {
		ArrayList<SalePageShortBySearch> list = ret.Data.SalePageList;
		if (list != null && !list.isEmpty()) {
			ArrayList<SalePageShort> data = convertToShortPages(list);
			fragment.adapter.addData(data);
			return;
		}
		if (fragment.adapter.getItemCount() > 0) {
			CharSequence message = fragment.getText(AppResources.string.search_no_more_data);
			AppLogger.show(fragment.getActivity(), message);
		}
	}

	/**
	 * Handles a first-page response. It stores the server's score threshold, ends new-search mode,
	 * and either prepends a count header with TotalSize to the rows or handles the empty case. It
	 * then re-syncs the radio banner and passes the price range to the filter layout once.
	 */
	static void showSearchResult(SearchResultFragment fragment, ShopSalePageBySearch ret) {
		AnalyticsTracker.trackSearchResult(
				fragment.searchQuery.params.keyword,
				ret.Data.TotalSize,
				fragment.searchQuery.params.searchType);

		fragment.searchQuery.setScoreThreshold(ret.Data.CurrentScoreThreshold);
		fragment.searchQuery.setNewSearch(false);

		SalePageBySearch spr = ret.Data;
		ArrayList<SalePageShortBySearch> list = spr.SalePageList;

		fragment.brandBottomLayout.setVisibility(View.VISIBLE);

		if (list != null && !list.isEmpty()) {
			fragment.swipeRefreshLayout.setVisibility(View.VISIBLE);
			ArrayList<SalePageShort> data = convertToShortPages(list);

			// This header at index 0 is why onLoadMore subtracts one from the item count.
			SalePageCategoryAdapter.CountSalePageShort head = new SalePageCategoryAdapter.CountSalePageShort();
			head.totalCount = ret.Data.TotalSize;
			data.add(0, head);
			fragment.recyclerView.setHasHeaderPicture(true);
			fragment.itemDecoration.hasHeader = true;
			fragment.adapter.addData(data);
			fragment.hotSuggestLayout.setVisibility(View.GONE);
			fragment.emptyView.setVisibility(View.GONE);
		} else {
			CharSequence message;
			// With no rows at all, 12 recommended sale pages are requested, the empty view
			// replaces the swipe layout, and "no data" is shown instead.
			if (fragment.adapter.getItemCount() > 0) {
				message = fragment.getText(AppResources.string.search_no_more_data);
			} else {
				fragment.addDisposable(TorlaNixApiClient.getRecommendSalePageList(AppConfig.getInstance().getShopId(), 12)
						.subscribeWith(new RecommendSalePageObserver(fragment)));
				fragment.emptyView.setVisibility(View.VISIBLE);
				fragment.swipeRefreshLayout.setVisibility(View.GONE);
				message = fragment.getText(AppResources.string.search_no_data);
			}
			AppLogger.show(fragment.getActivity(), message);
		}

		fragment.radioBanner.check(fragment.radioBanner.getChildAt(fragment.listMode.ordinal()).getId());

		// The range from the first response that has one is kept for the rest of the fragment's
		// life, even after filters or order change.
		if (!fragment.priceRangeSet
				&& spr.PriceRange != null) {
			fragment.priceRangeSet = true;

			SearchFilterLayout sfl = (SearchFilterLayout) fragment.filterDropdown.getContent();
			sfl.setPriceRange(spr.PriceRange);
		}
	}

	// the list stays hidden until the search, filter and suggest requests are done
	static void showListIfReady(SearchResultFragment fragment) {
		// orderReady plays no part here, so the list can appear before any order data arrives.
		if (fragment.searchReady && fragment.filterReady && fragment.suggestReady) {
			fragment.listLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Clears the old tags first so repeated calls don't duplicate them, and an empty list just
	 * hides the section. All tags share one LayoutParams object and one click listener.
	 */
	static void showHotSuggest(SearchResultFragment fragment, ArrayList list) {
		fragment.hotSuggestView.removeAllViews();
		if (list.isEmpty()) {
			fragment.hotSuggestLayout.setVisibility(View.GONE);
			return;
		}
		fragment.hotSuggestLayout.setVisibility(View.VISIBLE);
		StackLayout.LayoutParams lp = new StackLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		int textColor = Color.parseColor("#666666");
		// Every element must be a String, or the loop throws ClassCastException.
		for (String keyword : (ArrayList<String>) list) {
			TextView tv = new TextView(fragment.getContext());
			tv.setText(keyword);
			tv.setLayoutParams(lp);
			tv.setBackgroundResource(AppResources.drawable.search_hot_suggest_tag);
			tv.setTextColor(textColor);
			tv.setTextSize(13.0F);
			tv.setOnClickListener(fragment.hotSuggestClickListener);
			tv.setSingleLine();
			tv.setEllipsize(TextUtils.TruncateAt.END);
			fragment.hotSuggestView.addView(tv);
		}
	}
}
