/*
 * Shows a promotion's reach-quantity screen as a two-column grid. The rows are an optional cart
 * info row with a divider, the promotion row, a title row, and then half-width sale page cells.
 * The first load fetches the cart and then the first page of sale pages in one chain. Later
 * resumes either reuse the cart held by ShoppingCartDataManager or fetch it again through the
 * inherited loadCart, depending on the manager's flow status. Scrolling asks for more pages,
 * starting after the sale pages already shown. After such a fetch, back navigation and
 * refreshShoppingCart set the manager's status to GetShoppingCart.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torlanix.AppContextHolder;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.listener.CensorListener;
import com.torlanix.base.retrofit.ApiCaller;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.utils.RefreshableBackHandler;
import com.torlanix.base.utils.display.DensityUtils;
import com.torlanix.base.views.fragment.ScrollListenerWrapper;
import com.torlanix.base.views.custom.InfiniteScrollListener;
import com.torlanix.base.views.dialog.DialogHelper;
import com.torlanix.cart.ShoppingCartDataManager;
import com.torlanix.shoppingcart.ShoppingCartCallback;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.GsonProvider;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item.PromotionItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item.ReachQtyDivider;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item.ReachQtyInfoItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item.ReachQtyItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item.ReachQtyTitleItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.viewholder.PromotionViewHolder.PromotionListener;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.viewholder.ReachQtyItemViewHolder.ReachQtyItemListener;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the load-more callback so the scroll listener added in onCreateView can ask this
 * fragment for the next page of sale pages.
 */
public final class ReachQtyFragment extends ShoppingCartLoaderFragment implements CensorListener, RefreshableBackHandler, InfiniteScrollListener.OnLoadMoreListener {
    /**
     * Page size for both the first request (offset 0) and each later one; with 50, the second
     * request starts at offset 50 once 50 sale pages are shown.
     */
    private static final int PAGE_SIZE = 50;

    private ReachQtyAdapter adapter;
    /**
     * Rows in display order, read both by the span lookup and by the adapter, which is given this
     * same list object; any edit here shows only after notifyDataSetChanged.
     */
    private List<ReachQtyItem> items = new ArrayList<>();

    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * Cart last parsed or loaded; it stays null until the first fetch returns, and the info row is
     * added only when the item built from it reports a non-null cart.
     */
    private ShoppingCartV4 shoppingCart;
    private int promotionId;
    /**
     * Set once this fragment has started a cart fetch in the GetShoppingCart branch; read by
     * onBackPressed and refreshShoppingCart.
     */
    private boolean shouldRefreshCart;

    /**
     * Holds the subscriptions started here; its compositeDisposable is cleared in onStop, so
     * results still pending when the fragment stops are dropped.
     */
    private ApiCaller requests = new ApiCaller();

    /**
     * The id travels in the arguments bundle under the key that onCreateView reads back.
     */
    public static ReachQtyFragment newInstance(int promotionId) {
        ReachQtyFragment fragment = new ReachQtyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("promotion_id", promotionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needs the arguments set by newInstance; without them getArguments() returns null and
        // this line throws.
        promotionId = getArguments().getInt("promotion_id");

        View view = inflater.inflate(R.layout.shoppingcart_reachqty, null);
        recyclerView = view.findViewById(R.id.shoppingcart_reachqty_recyclerview);
        progressBar = view.findViewById(R.id.shoppingcart_reachqty_progressbar);

        // Layout manager and decorator
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // The lookup indexes items by adapter position, so items must stay in step with what the
        // adapter holds, or spans are taken from the wrong row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Sale page items take half the row, every other item the whole row
                if (items.get(position) instanceof SalePageItem) {
                    return 1;
                }
                return 2;
            }
        });

        // Spacings are given in dp and converted to pixels with the app's display metrics, so gaps
        // look the same across screen densities.
        ReachQtySpacingDecoration decorator = new ReachQtySpacingDecoration();
        decorator.horizontalSpacing = DensityUtils.dpToPx(6f, AppContextHolder.getResources().getDisplayMetrics());
        decorator.verticalSpacing = DensityUtils.dpToPx(4f, AppContextHolder.getResources().getDisplayMetrics());
        decorator.bottomSpacing = DensityUtils.dpToPx(9f, AppContextHolder.getResources().getDisplayMetrics());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(decorator);

        adapter = new ReachQtyAdapter();
        // onRetry fetches the cart again and handles its return code, while onReload runs the same
        // load that onResume runs.
        adapter.itemListener = new ReachQtyItemListener() {
            @Override public void onSalePageClick(SalePageShort salePage) {
                ActivityNavigator.openNormalProductPage(getActivity(), salePage.SalePageId);
            }

            @Override public void onRetry() {
                fetchCartAndHandleResult();
            }

            @Override public void onReload() {
                loadPromotionItems();
            }

        };
        adapter.promotionListener = new PromotionListener() {
            @Override public void onPromotionClick(PromotionDetail promotion) {
                ActivityNavigator.openPromotion(getActivity(), promotion);
            }
        };
        recyclerView.setAdapter(adapter);

        // Scroll listener
        InfiniteScrollListener listener = new InfiniteScrollListener(this, null);
        ScrollListenerWrapper wrapper = new ScrollListenerWrapper(listener);
        recyclerView.addOnScrollListener(wrapper);

        return view;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(getString(com.torlanix.R.string.shoppingcart_select_coupon_combination));
    }

    @Override public void onResume() {
        super.onResume();
        // Runs on every resume. The first time it builds the list, and later it only brings the
        // cart info up to date.
        loadPromotionItems();
    }

    /**
     * Chooses its work by whether the adapter holds rows. An empty adapter means nothing has
     * loaded yet, so it fetches everything. Otherwise the flow status decides whether the
     * manager's cart is reused or fetched again.
     */
    private void loadPromotionItems() {
        if (adapter.getItemCount() == 0) {
            progressBar.setVisibility(View.VISIBLE);
            // The cart is fetched and parsed into shoppingCart before the promotion request runs,
            // so shoppingCart is already set when onNext builds the info row.
            requests.add(TorlaNixApiClient.getShoppingCart(AppConfig.getInstance().getShopId(), AppConfig.getVersionName()).flatMap(new Function<String, Flowable<PromotionDetail>>() {
                @Override public Flowable<PromotionDetail> apply(@NonNull String cartJson) throws Exception {
                    JsonElement jsonElement = new JsonParser().parse(cartJson);
                    shoppingCart = GsonProvider.gson.fromJson(jsonElement, ShoppingCartV4.class);
                    return TorlaNixApiClient.getPromotionDetail(promotionId, 0, PAGE_SIZE);
                }
            }).subscribeWith(new ApiSubscriber<PromotionDetail>() {
                @Override
                public void onNext(PromotionDetail promotion) {
                    if (progressBar == null) {
                        // If progress bar is not inflated, stop processing the result.
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    // A missing or empty sale page list leaves the adapter empty, so the next
                    // loadPromotionItems call starts the full load again.
                    if (promotion == null || promotion.TargetSalePageList == null ||
                        promotion.TargetSalePageList.size() == 0) {
                        return;
                    }

                    ReachQtyInfoItem info = new ReachQtyInfoItem(promotionId, shoppingCart);
                    // If shopping cart not available, hide info item.
                    if (info.cart != null) {
                        items.add(info);
                        items.add(new ReachQtyDivider());
                    }

                    items.add(new PromotionItem(promotion));

                    // Already known to be non-empty from the check above, so the title row and the
                    // first page of sale pages are always added here.
                    if (promotion.TargetSalePageList != null && promotion.TargetSalePageList.size() > 0) {
                        items.add(new ReachQtyTitleItem());
                        addSalePages(promotion);
                    }

                    // Later appends from onLoadMore and removals for API5004 change this same
                    // list, so they reach the adapter once it is notified.
                    adapter.items = items;
                    adapter.notifyDataSetChanged();

                    // Only the first page is tracked here; pages added by onLoadMore are not
                    // reported.
                    AnalyticsTracker.trackSalePages(getActivity(), promotion.TargetSalePageList);
                }
            }));
        } else {
            // Only the two statuses below do anything; any other status leaves the list and cart
            // as they are.
            switch (ShoppingCartDataManager.getInstance().getFlowStatus()) {
                case FromJson:
                    // Reuses the cart the manager already holds and passes it to the info row.
                    shoppingCart = ShoppingCartDataManager.getInstance().getShoppingCart();
                    updateCartItems();
                    break;
                case GetShoppingCart:
                    // The status is switched to FromJson before the fetch starts, so a resume
                    // while the fetch is running takes the FromJson branch instead of starting a
                    // second fetch.
                    shouldRefreshCart = true;
                    ShoppingCartDataManager.getInstance().setFlowStatus(ShoppingCartDataManager.FlowStatus.FromJson);
                    fetchCartAndHandleResult();
                    break;
            }
        }
    }

    /**
     * Passes the current shoppingCart to each info row and leaves other rows alone. Nothing
     * changes when the info row was never added or was removed for API5004.
     */
    private void updateCartItems() {
        for (Object item : items) {
            if (item instanceof ReachQtyInfoItem) {
                ((ReachQtyInfoItem) item).updateCart(shoppingCart);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the cart through the inherited loadCart, which also stores the raw JSON in
     * ShoppingCartDataManager, then reacts to its return code. Codes not handled below only hide
     * the progress bar.
     */
    private void fetchCartAndHandleResult() {
        progressBar.setVisibility(View.VISIBLE);
        loadCart(new ShoppingCartCallback() {
            @Override public void onCartLoaded(final ShoppingCartV4 cart) {
                if (progressBar == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                ApiReturnCode returnCode = ApiReturnCode.from(cart.getReturnCode());
                switch (returnCode) {
                    case API5001:
                        // Keep the loaded cart and refresh the info items.
                        shoppingCart = cart;
                        updateCartItems();
                        break;
                    case API5002:
                        // Only show the message
                        DialogHelper.showDialog(getActivity(), null, cart.getMessage(), getString(com.torlanix.R.string.ok), new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                            }
                        }, null, null, null);
                        break;
                    case API5003:
                        // Show the message, then go back to the main activity
                        DialogHelper.showDialog(getActivity(), null, cart.getMessage(), getString(com.torlanix.R.string.ok), new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                ActivityNavigator.openMainActivity(getActivity());
                            }
                        }, null, null, null);
                        break;
                    case API5004:
                        // Remove the info items and their divider
                        List<ReachQtyItem> removedItems = new ArrayList<>();
                        for (ReachQtyItem item : items) {
                            if (item instanceof ReachQtyInfoItem) {
                                removedItems.add(item);
                            } else if (item instanceof ReachQtyDivider) {
                                removedItems.add(item);
                            }
                        }
                        // Rows are collected first and removed afterwards, because removing from
                        // items inside the for-each loop would throw
                        // ConcurrentModificationException.
                        items.removeAll(removedItems);
                        adapter.notifyDataSetChanged();
                        break;
                    case API5009:
                        // Offer to retry or to go home
                        DialogHelper.showDialog(getActivity(), null, cart.getMessage(), getString(com.torlanix.R.string.ok), new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                // Retrying calls this method again, so each repeated API5009
                                // result shows a new dialog.
                                fetchCartAndHandleResult();
                            }
                        }, getString(R.string.shoppingcart_go_home), new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                ActivityNavigator.openMainActivity(getActivity());
                            }
                        }, null);
                        break;
                }
            }
        });
    }

    /**
     * Clears only this fragment's requests; the superclass onStop clears the ones started by
     * loadCart.
     */
    @Override public void onStop() {
        super.onStop();
        requests.compositeDisposable.clear();
    }

    /**
     * Example: after a first page of 50 sale pages, the next request starts at offset 50 and asks
     * for 50 more.
     */
    @Override public void onLoadMore() {
        // The offset is the number of sale pages loaded; the info, divider, promotion and title
        // rows are not counted.
        requests.add(TorlaNixApiClient.getPromotionDetail(promotionId, countSalePages(), PAGE_SIZE).subscribeWith(new ApiSubscriber<PromotionDetail>() {
            @Override
            public void onNext(PromotionDetail promotion) {
                if (progressBar == null) {
                    return;
                }
                // An empty page adds nothing, so later scrolls ask for the same offset again.
                if (promotion == null || promotion.TargetSalePageList == null || promotion.TargetSalePageList.size() == 0) {
                    return;
                }
                addSalePages(promotion);
                adapter.notifyDataSetChanged();
            }
        }));
    }

    /**
     * Counts only SalePageItem rows, so the offset stays right even after API5004 removes the info
     * and divider rows.
     */
    private int countSalePages() {
        int count = 0;
        for (ReachQtyItem item : items) {
            if (item instanceof SalePageItem) {
                count++;
            }
        }
        return count;
    }

    /**
     * Appends one SalePageItem per sale page at the end of items, in the server's order. It does
     * not notify the adapter, so each caller does that.
     */
    private void addSalePages(PromotionDetail promotion) {
        if (promotion.TargetSalePageList != null && promotion.TargetSalePageList.size() > 0) {
            for (SalePageShort salePage : promotion.TargetSalePageList) {
                items.add(new SalePageItem(salePage));
            }
        }
    }

    /**
     * Always returns false. When this fragment fetched the cart, the flow status is set to
     * GetShoppingCart first.
     */
    @Override public boolean onBackPressed() {
        if (shouldRefreshCart) {
            ShoppingCartDataManager.getInstance().setFlowStatus(ShoppingCartDataManager.FlowStatus.GetShoppingCart);
        }
        return false;
    }

    /**
     * Makes the same status change as onBackPressed but returns nothing.
     */
    @Override public void refreshShoppingCart() {
        if (shouldRefreshCart) {
            ShoppingCartDataManager.getInstance().setFlowStatus(ShoppingCartDataManager.FlowStatus.GetShoppingCart);
        }
    }
}
