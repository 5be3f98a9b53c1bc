/*
 * Shows one promotion's detail as a two-column grid of promotion items above a basket panel.
 * onCreateView reads the promotion id and cart flag from the arguments, wires the grid and the
 * basket callbacks, then requests the promotion detail. PromoteDetailMapper fills the shared items
 * list from that detail and chains the sale-page request, and PromoteDetailSubscriber receives the
 * result of that chain. Helper classes in this package read and write the fragment's
 * package-private fields directly (items, adapter, selectedItem, targetType, disposables). onStart
 * starts a one-second countdown timer and registers for sticky events, and onStop undoes all three
 * by unregistering, clearing pending requests and cancelling the timer.
 */
package com.torlanix.module.promotion.ui.v2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.ActivityStatusBarHelper;
import com.torlanix.AppResources;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiCaller;
import com.torlanix.base.utils.actionbar.ActionBarLevel;
import com.torlanix.base.views.dialog.DialogHelper;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.categorytree.v2.model.CategoryTreeNode;
import com.torlanix.categorytree.v2.model.CategoryTreeNodeImpl;
import com.torlanix.data.model.category.Category;
import com.torlanix.data.model.promotion.basket.item.BasicBasketSalePageList;
import com.torlanix.data.model.promotion.v2.PromotionV2Detail;
import com.torlanix.event.BasketSkuEvent;
import com.torlanix.event.ShoppingCartRefreshEvent;
import com.torlanix.module.promotion.R;
import com.torlanix.module.promotion.ui.basket.view.BasketLayout;
import com.torlanix.module.promotion.ui.v2.category.PromoteCategoryTree;
import com.torlanix.module.promotion.ui.v2.item.BasketSalePageInfo;
import com.torlanix.module.promotion.ui.v2.item.PromotionItem;
import com.torlanix.module.promotion.ui.v2.viewholder.PromotionViewHolder;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import de.greenrobot.event.EventBus;
import debug.DebugLog;

public class PromoteDetailFragment extends BaseFragment {
    /**
     * Static, so every instance of this fragment shares one value; PromoteDetailMapper passes it
     * as the page argument of the first sale-page request.
     */
    public static int pageNumber;
    RecyclerView recyclerView;
    CategoryTreeNode selectedCategory;
    PromoteCategoryTree categoryDialog;
    PromoteAdapter adapter;
    BasketLayout basketLayout;
    PromoteHost host;
    /**
     * Created in onStart and cancelled in onStop, and also cancelled by PromoteDetailItemListener
     * when the promotion has ended.
     */
    Timer refreshTimer;
    int promotionId;
    PromoteTargetType targetType;
    /**
     * Set by PromoteDetailItemListener.loadSalePageDetail before the sale page request; both
     * onEventMainThread handlers mark this item as in the basket.
     */
    BasketSalePageInfo selectedItem;
    private View progressBar;
    PromoteItemDecoration itemDecoration;
    /**
     * Adapter position that onEventMainThread(BasketSkuEvent) refreshes after a SKU is added to
     * the basket.
     */
    int changedItemPosition;
    String gaScreenName;
    String promotionName;
    /**
     * Backing list for the grid in display order; the span lookup indexes it by adapter position,
     * so it must stay in step with what the adapter shows.
     */
    List<PromotionItem> items = new ArrayList<>();
    List<PromotionItem> extraItems = new ArrayList<>();
    Handler handler = new Handler();
    boolean isShoppingCart = false;
    /**
     * Walks only the view holders currently attached to the RecyclerView, so the work per tick
     * scales with the visible rows, not with the list size; it touches views, so it has to run on
     * the main thread.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public final void run() {
            int count = recyclerView.getChildCount();
            for (int i = 0; i < count; ++i) {
                View childView = recyclerView.getChildAt(i);
                RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(childView);
                if (childViewHolder instanceof PromotionViewHolder) {
                    ((PromotionViewHolder) childViewHolder).updateCountdown();
                }
            }
        }
    };
    /**
     * Set by PromoteDetailMapper when the promotion has a banner image; onResume reads it to
     * decide the action bar level.
     */
    boolean hasPromotionImage = false;
    /**
     * Collects every request started by this fragment and its helpers so onStop can drop them all
     * in one call.
     */
    ApiCaller disposables = new ApiCaller();
    boolean isDetailLoaded = false;

    /**
     * The keys written here must match the ones read back in onCreateView.
     */
    public static Bundle createArguments(int promotionId, boolean isShoppingCart) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.torlanix.promotedetail.isshoppingcart", isShoppingCart);
        bundle.putInt("com.torlanix.promotedetail.promotionid", promotionId);
        return bundle;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // host stays null when the activity does not implement PromoteHost.
        if (activity instanceof PromoteHost) {
            host = (PromoteHost) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // Falls back to 0 when the argument is absent.
        promotionId = getArguments().getInt("com.torlanix.promotedetail.promotionid", 0);
        View rootView = inflater.inflate(R.layout.promote_detail_fragment_layout, null);
        DebugLog.getInstance().log(getActivity(), getString(com.torlanix.R.string.promote_activity_detail_serial_v2) + promotionId);

        isShoppingCart = getArguments().getBoolean("com.torlanix.promotedetail.isshoppingcart", false);

        progressBar = rootView.findViewById(R.id.promote_progressbar);
        recyclerView = rootView.findViewById(R.id.promote_detail_recyclerview);
        basketLayout = rootView.findViewById(R.id.basket_layout);

        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Item change animations run for 300 ms.
        animator.setChangeDuration(300);

        recyclerView.setItemAnimator(animator);

        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public final boolean supportsPredictiveItemAnimations() {
                return true;
            }
        };

        basketLayout.setOnBasketItemClickListener(new BasketLayout.OnBasketItemClickListener() {
            @Override
            public final void onCheckout() {
                showProgress();
            }

            @Override
            public final void onBasketOpened() {
                hideProgress();
            }

            @Override
            public final void onShowError(String message) {
                // Each known key becomes one analytics event; any other message string is ignored.
                switch (message) {
                    case "basketSwitch":
                        AnalyticsTracker.sendEvent(
                                getString(com.torlanix.R.string.ga_category_promotion_detail_basket),
                                getString(com.torlanix.R.string.ga_action_promotion_detail_click_basket_switch));
                        break;
                    case "basketCalculateLayout":
                        AnalyticsTracker.sendEvent(
                                getString(com.torlanix.R.string.ga_category_promotion_detail_basket),
                                getString(com.torlanix.R.string.ga_action_promotion_detail_click_basket_calculate_layout));
                        break;
                    case "basketGoToShoppingCart":
                        AnalyticsTracker.sendEvent(
                                getString(com.torlanix.R.string.ga_category_promotion_detail_go_to_shopping_cart),
                                getString(com.torlanix.R.string.ga_action_promotion_detail_click_go_to_shopping_cart));
                        break;
                }
            }

            @Override
            public void onShowMessage(String message) {
                // Pressing the dialog button finishes the whole host activity, not just this
                // fragment.
                DialogHelper.showMessage(getContext(), message, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                });
            }

            @Override
            public void onItemQuantityChanged(long salePageId, long saleProductSkuId, int position) {
                // Removes only the first basket entry matching both the sale page and the SKU; the
                // break stops the loop, so a duplicate entry would stay in the list.
                List<BasicBasketSalePageList> salePageList = basketLayout.basketState.basketItem.getSalePageList();
                if (salePageList != null) {
                    for (int i = 0; i < salePageList.size(); i++) {
                        long itemSalePageId = salePageList.get(i).getSalePageId();
                        long itemSkuId = salePageList.get(i).getSaleProductSKUId();
                        if (itemSalePageId == salePageId && itemSkuId == saleProductSkuId) {
                            salePageList.remove(salePageList.get(i));
                            break;
                        }
                    }
                }
                // The basket adapter gets the rebuilt list before notifyItemRemoved, so the
                // removal animation runs against data that already lacks the row.
                basketLayout.adapter.items = basketLayout.getBasketItemList();
                basketLayout.refreshEmptyState();
                basketLayout.updateCartButton();
                basketLayout.refreshCalculation();
                basketLayout.adapter.notifyItemRemoved(position);

                // The grid flag is cleared only when no other SKU of the same sale page is left in
                // the basket. For example, if sale page 42 is in the basket with SKUs 1 and 2,
                // removing SKU 1 leaves 42 in the id set, so the grid still shows 42 as in the
                // basket.
                if (!basketLayout.getBasketSalePageIds().contains(salePageId)) {
                    for (int i = 0; i < items.size(); i++) {
                        PromotionItem item = items.get(i);

                        if (item instanceof BasketSalePageInfo) {
                            BasketSalePageInfo info = (BasketSalePageInfo) item;

                            if (info.salePage.getSalePageId() == salePageId) {
                                info.isInBasket = false;
                                break;
                            }
                        }
                    }
                }

                // Refreshes the whole grid because the index of the item whose flag changed is not
                // tracked.
                adapter.notifyDataSetChanged();

                // The analytics category depends on whether the page was opened from the shopping
                // cart.
                if (isShoppingCart) {
                    AnalyticsTracker.trackEvent(getString(com.torlanix.R.string.ga_category_promotepagev2_shoppingcart),
                            getString(com.torlanix.R.string.ga_action_remove_item), String.valueOf(salePageId));
                } else {
                    AnalyticsTracker.trackEvent(getString(com.torlanix.R.string.ga_category_promotepagev2),
                            getString(com.torlanix.R.string.ga_action_remove_item), String.valueOf(salePageId));
                }
            }

            @Override
            public void onItemRemoved(long salePageId) {
                // Uses the same rule as onItemQuantityChanged: the flag is cleared only when the
                // sale page has no basket entries left.
                if (!basketLayout.getBasketSalePageIds().contains(salePageId)) {
                    for (int i = 0; i < items.size(); i++) {
                        PromotionItem item = items.get(i);

                        if (item instanceof BasketSalePageInfo) {
                            BasketSalePageInfo info = (BasketSalePageInfo) item;

                            if (info.salePage.getSalePageId() == salePageId) {
                                info.isInBasket = false;
                                break;
                            }
                        }
                    }
                }

                adapter.notifyDataSetChanged();
            }
        });

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                // Sale pages take one of the two spans, and every other item takes the full row.
                // For example, a header at position 0 fills a row, and the next two sale pages
                // share a row.
                PromotionItem item = items.get(position);

                if (item instanceof BasketSalePageInfo) {
                    return 1;
                }

                return 2;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        showProgress();

        itemDecoration = new PromoteItemDecoration();
        recyclerView.addItemDecoration(itemDecoration);

        // The detail response goes through PromoteDetailMapper, which returns the sale-page
        // request, and PromoteDetailSubscriber receives the result; the subscription is kept in
        // disposables so onStop can cancel it.
        disposables.add(TorlaNixApiClient.getPromotionDetail(promotionId)
                .flatMap(new PromoteDetailMapper(this))
                .subscribeWith(new PromoteDetailSubscriber(this)));
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Styles the status bar once the activity exists, with a style that depends on whether the
        // page was opened from the cart.
        ActivityStatusBarHelper.INSTANCE.apply(getActivity(), isShoppingCart);
    }

    final void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();

        // gaScreenName is null until PromoteDetailMapper has handled the detail, so only later
        // starts report a screen view from here.
        if (gaScreenName != null) {
            AnalyticsTracker.trackScreenView(gaScreenName);
        }

        // A cancelled java.util.Timer cannot accept new tasks, so each start cancels any old timer
        // and builds a new one.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        refreshTimer = new Timer();
        // First tick after one second, then one tick every second, run on the timer's own thread.
        refreshTimer.schedule(new CountdownTask(this), 1000, 1000);

        // registerSticky also delivers the most recent sticky event of each handled type right
        // away.
        EventBus.getDefault().registerSticky(this);
        setActionBarTitle(R.string.strings_promote_promote_activity_title);
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTracker.trackFirebaseEvent(getString(R.string.fa_promotion_detail),
                String.valueOf(promotionId),
                String.valueOf(promotionId));

        hideProgress();

        // Without a banner image the action bar is forced to level one; with an image the level is
        // left as it is.
        if (!hasPromotionImage) {
            host.setActionBarLevel(ActionBarLevel.LevelOne);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        disposables.compositeDisposable.clear();
        // Pairs with the new Timer created in onStart.
        refreshTimer.cancel();
    }

    @Override
    public final ActionBarLevel getActionBarLevel() {
        // Tells the base fragment to leave the action bar alone, because onResume sets the level
        // itself.
        return ActionBarLevel.DontChange;
    }

    /**
     * greenrobot EventBus calls onEventMainThread methods on the main thread, so the adapter can
     * be notified directly.
     */
    public void onEventMainThread(final ShoppingCartRefreshEvent cartRefreshevent) {
        selectedItem.isInBasket = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks the selected grid item as in the basket, adds the chosen SKU, quantity, property name
     * and price to the basket panel, then refreshes only the changed grid row.
     */
    public void onEventMainThread(final BasketSkuEvent skuEvent) {
        selectedItem.isInBasket = true;
        hideProgress();
        int skuId = skuEvent.getSkuId();
        int qty = skuEvent.getQty();
        double price = skuEvent.getPrice();
        String skuPropName = skuEvent.getSkuPropertyName();
        basketLayout.addItem(selectedItem, promotionId, skuId, qty, skuPropName, price);
        adapter.notifyItemChanged(changedItemPosition);
    }

    boolean isShopTarget() {
        return targetType == PromoteTargetType.Shop;
    }

    // The decoration needs the number of full-width items that are not sale pages.
    void updateItemDecoration(PromoteItemDecoration decoration, List<PromotionItem> list) {
        // For example, a header, an image, an info item, a footer and three sale pages give a
        // count of 4.
        int count = 0;
        for (PromotionItem item : list) {
            if (!(item instanceof BasketSalePageInfo)) {
                count++;
            }
        }
        decoration.headerItemCount = count;
    }

    /**
     * The dialog cannot be cancelled, so the only way out is the button, which is handled by
     * BackClickListener.
     */
    void showErrorDialog(String title) {
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setCancelable(false)
                .setMessage(getString(R.string.strings_promotion_discount_click_back_to_previous_page))
                .setPositiveButton(getString(com.torlanix.R.string.ok), new BackClickListener(this)).show();
    }

    /**
     * Builds the category list with an extra "all" node at index 0 (category id 0, count set to
     * the total sale pages across all categories) and selects that node. For example, categories A
     * and B become [All, A, B] with All selected.
     */
    void setupCategoryTree(PromotionV2Detail detail) {
        List<Category> categories = detail.getData().getCategory();
        List<CategoryTreeNode> categoryTreeNodeList = new ArrayList<>();
        Category allCategory = new Category();

        for (Category category : categories) {
            categoryTreeNodeList.add(new CategoryTreeNodeImpl(category));
        }

        allCategory.setCount(detail.getData().getTotalSalePageCountForAllCategory());
        allCategory.setCategoryId(0);
        allCategory.setName(getString(R.string.strings_promote_all_category));
        selectedCategory = new CategoryTreeNodeImpl(allCategory);
        categoryTreeNodeList.add(0, selectedCategory);
        categoryDialog = new PromoteCategoryTree(getContext(), categoryTreeNodeList);
        categoryDialog.setOnCategorySelectListener(new CategorySelectListener(this));
    }

    void loadSalePages() {
        // Only PromotionSalePage targets filter by category; every other target asks for category
        // 0, the same id as the "all" node.
        int categoryId = targetType == PromoteTargetType.PromotionSalePage
                ? selectedCategory.getCategory().getCategoryId()
                : 0;
        // Only the length of the rank icon array is needed; the array is recycled right away and
        // the count is passed to the subscriber.
        TypedArray rankIcons = AppResources.getContext().getResources().obtainTypedArray(R.array.rank_icons);
        int rankIconCount = rankIcons.length();
        rankIcons.recycle();
        // Requests page 0 with up to 100 sale pages for the chosen category.
        disposables.add(TorlaNixApiClient.getPromotionSalePages(AppConfig.getInstance().getShopId(), promotionId, categoryId, 0, 100)
                .subscribeWith(new SalePageListSubscriber(this, rankIconCount)));
    }
}
