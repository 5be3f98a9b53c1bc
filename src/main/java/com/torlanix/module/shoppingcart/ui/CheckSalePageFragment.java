/*
 * Shows the cart's first step as a list of rows, lets the user change quantities, remove items or
 * move them to favourites, and moves on to the checkout-and-delivery screen. The host activity,
 * held as `listener`, loads or recalculates the cart, and every result goes through
 * `handleReturnCode`. For displayable codes that method calls `showCartItems`, which rebuilds the
 * shared `items` list, installs a new row listener on the adapter, and lets the buy-extra and
 * purchase-extra controllers insert their rows. Item edits call the inherited server methods; on
 * success they call `refreshCart`, which loops back into `handleReturnCode`. `onAttach` must set
 * `listener` before `onCreateView` runs, because `onCreateView` reads it without a null check.
 */
package com.torlanix.module.shoppingcart.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.AppContextHolder;
import com.torlanix.AppResources;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.helper.ShopPolicyHolder;
import com.torlanix.base.utils.StringUtils;
import com.torlanix.base.utils.display.DensityUtils;
import com.torlanix.base.utils.navigation.FragmentBuilder;
import com.torlanix.base.utils.navigation.NavigationUtils;
import com.torlanix.base.utils.session.AppSessionHolder;
import com.torlanix.base.utils.price.PriceFormat;
import com.torlanix.base.views.dialog.DialogHelper;
import com.torlanix.cart.CartSalePageItem;
import com.torlanix.shoppingcart.SalePageListItemBasic;
import com.torlanix.shoppingcart.SalePageListItem;
import com.torlanix.shoppingcart.SalePageListItemWithSource;
import com.torlanix.shoppingcart.ShippingProfileType;
import com.torlanix.cart.ShoppingCartDataManager;
import com.torlanix.cart.ShoppingCartItem;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.shoppingcart.v4.DisplayShippingTypeList;
import com.torlanix.data.model.shoppingcart.v4.PromotionTypeDef;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.loyalty.LoyaltyPointHelper;
import com.torlanix.module.shoppingcart.ShoppingCartResources;
import com.torlanix.module.shoppingcart.contract.CartContentCallback;
import com.torlanix.module.shoppingcart.api.UpdateCartItemCallback;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.CheckoutAndDeliveryFragment;
import com.torlanix.module.shoppingcart.ui.checksalepage.BuyExtraItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.CartTextItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.LoyaltyPointItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.PurchaseExtraItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.ShippingAreaItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.ShoppingCartAdapter;
import com.torlanix.module.shoppingcart.ui.checksalepage.ShoppingCartItemFactory;
import com.torlanix.module.shoppingcart.ui.checksalepage.SwipeToRemoveCallback;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraController;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraEvents;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraListenerGroup;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.PurchaseExtraController;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.PurchaseExtraListener;
import com.torlanix.module.shoppingcart.ui.checksalepage.loyalty.LoyaltyPointSetting;
import com.torlanix.module.shoppingcart.ui.checksalepage.shipping.OverseaErrorViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.shipping.ShippingAreaSetting;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.ui.SearchViewUtils;
import com.torlanix.views.TorlanixEmptyView;
import com.torlanix.views.ProgressBarView;

import java.util.ArrayList;

/**
 * 購物車 S1 - 選擇貨品清單
 */
public class CheckSalePageFragment extends ShoppingCartApiFragment implements BuyExtraEvents.Listener, PurchaseExtraListener {

    /**
     * Rebuilt from the current cart on every `showCartItems` call; the checkout button's sold-out
     * dialog reads the sold-out count through this factory, so that count comes from the last cart
     * shown.
     */
    ShoppingCartItemFactory cartItemFactory;
    /**
     * Assigned at the top of `handleReturnCode` for every response, including error codes; the
     * checkout button's checks and `goCheckout` read the cart from here.
     */
    ShoppingCartV4 shoppingCart;
    /**
     * Created in `onCreateView` from the host activity; this is a different class from the
     * imported `DialogHelper`, whose static methods show the dialogs in this fragment.
     */
    com.torlanix.DialogHelper dialogHelper;

    private RecyclerView recyclerView;

    private ShoppingCartAdapter adapter;

    private Button bottomButton;

    private TextView bottomErrorText;

    private TextView bottomNoSpaceText;

    private ProgressBarView progressBarView;

    private FrameLayout topErrorContainer;

    private View topErrorDivider;

    private LinearLayout topInfoLayout;

    private LinearLayout bottomInfoLayout;

    /**
     * Shown by `hideContent` when the cart has nothing to list.
     */
    private TorlanixEmptyView emptyView;

    /**
     * The host activity, assigned only if it implements `ShoppingCartHost`; it supplies both
     * extra-item controllers and runs the load and calculate requests whose results come back to
     * `handleReturnCode`.
     */
    private ShoppingCartHost listener;
    /**
     * Rows shown by the adapter; `showCartItems` swaps in a new list and hands the same reference
     * to the adapter, and the item decoration and the insert callbacks index into it, so it must
     * stay the list the adapter holds.
     */
    private ArrayList<ShoppingCartItem> items = new ArrayList<>();
    /**
     * Taken from the host in `onCreateView`; `onPause` reads its last viewed position for
     * analytics, and `onBuyExtraInsert` sets its module name.
     */
    private BuyExtraController buyExtraController;
    /**
     * Taken from the host in `onCreateView`; `showCartItems` gives it the unreached purchase-extra
     * amount before it prepares or fetches.
     */
    private PurchaseExtraController purchaseExtraController;

    public CheckSalePageFragment() { }

    /**
     * The boolean is stored in the arguments, and `showNoSpaceError` reads it on the first list
     * build and then resets it to false, so the no-space message appears only once per fragment.
     */
    public static CheckSalePageFragment newInstance(boolean showNoSpaceError) {
        CheckSalePageFragment fragment = new CheckSalePageFragment();
        Bundle args = new Bundle();
        args.putBoolean("com.torlanix.shoppingcartv4.nospace", showNoSpaceError);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialogHelper = new com.torlanix.DialogHelper(getActivity());

        // All views are looked up once here; later methods such as `showCartItems` and
        // `hideContent` assume these fields are set, so they only work after the view exists.
        View view = inflater.inflate(ShoppingCartResources.layout.shoppingcart_check_salepage, container, false);
        recyclerView = view.findViewById(ShoppingCartResources.id.shoppingcart_recycler_view);
        bottomErrorText = view.findViewById(ShoppingCartResources.id.bottom_error_text);
        bottomNoSpaceText = view.findViewById(ShoppingCartResources.id.bottom_error_nospace_text);
        progressBarView = view.findViewById(ShoppingCartResources.id.shoppingcart_progressbar_view);
        topErrorContainer = view.findViewById(ShoppingCartResources.id.top_error_container);
        topErrorDivider = view.findViewById(ShoppingCartResources.id.top_error_text_bg_line);
        topInfoLayout = view.findViewById(ShoppingCartResources.id.top_info_layout);
        bottomInfoLayout = view.findViewById(ShoppingCartResources.id.bottom_info_layout);
        emptyView = view.findViewById(ShoppingCartResources.id.shoppingcart_empty_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Sets the gap above each row from that row's own `getItemSpacing`, except the first row,
        // which gets none; the last row also gets 10dp below it. For example, three rows with
        // spacings 8, 4 and 6 get top offsets 0, 4 and 6, and the third row gets 10dp at the
        // bottom. A position of -1, for a view not bound to an adapter position, leaves the
        // offsets untouched.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position >= 0) {
                    int top = position == 0 ? 0 : items.get(
                            parent.getChildAdapterPosition(view)).getItemSpacing();
                    int bottom = 0;
                    if (position == adapter.getItemCount() - 1) {
                        bottom = DensityUtils.dpToPx(10f, getResources().getDisplayMetrics());
                    }
                    outRect.set(0, top, 0, bottom);
                }
            }
        });

        bottomButton = view.findViewById(ShoppingCartResources.id.shopping_cart_bottom);
        // The click runs its checks in order: a regular-order period must be chosen, the total
        // must not be over a limit, it must not be under the payment type's lower limit, and the
        // subtotal must be above zero. Only the first check explains itself with a dialog; for the
        // two limit cases the bottom error text set by `showTotalPriceLimitHint` carries the
        // message.
        bottomButton.setOnClickListener(v -> {
            if (!ShoppingCartDataManager.getInstance().isRegularOrderPeriodSelected()) {
                DialogHelper.showMessage(getContext(), getString(ShoppingCartResources.string.shoppingcart_regular_order_unselected_period_message), null);
                return;
            }
            if (isTotalPriceOverLimit(shoppingCart)) {
                return;
            }
            if (isUnderPayTypeLowerLimit(shoppingCart)) {
                return;
            }
            // A zero subtotal does nothing here; `updateBottomButtonColor` shows the button greyed
            // out in that case.
            if (hasSubTotalPayment(shoppingCart)) {
                // When sold-out pages exist, the user must confirm before going on. The dialog
                // states how many there are, and only its positive button continues to
                // `goCheckout`; the neutral button just closes it.
                if (!hasNoSoldOutPages(shoppingCart)) {
                    Context context = getContext();
                    String hasSoldout = getString(ShoppingCartResources.string.shoppingcart_has_soldout, String.valueOf(cartItemFactory.shoppingCart.getShoppingCartData().getSoldoutSalePageList().size()));
                    String forward = getString(ShoppingCartResources.string.shoppingcart_continue);
                    DialogInterface.OnClickListener forwardCheckout = (d, w) -> goCheckout();
                    String cancel = getString(ShoppingCartResources.string.shoppingcart_cancel);

                    new AlertDialog.Builder(context)
                            .setMessage(hasSoldout)
                            .setPositiveButton(forward, forwardCheckout)
                            .setNeutralButton(cancel, null)
                            .show();
                } else {
                    goCheckout();
                }
            }
        });

        // Relies on `onAttach` having stored the host; if the activity did not implement
        // `ShoppingCartHost`, this call has no target.
        buyExtraController = listener.getBuyExtraController();
        // The fragment registers as a listener on both controllers. onDetach removes it from both
        // groups.
        buyExtraController.listenerGroup.add(this);
        // Besides joining the controller's listener group, the fragment becomes the controller's
        // single direct listener, which receives the insert and reload callbacks implemented at
        // the end of this class.
        buyExtraController.listener = this;

        purchaseExtraController = listener.getPurchaseExtraController();
        purchaseExtraController.listenerGroup.add(this);
        purchaseExtraController.listener = this;

        // The adapter is given both controllers so their extra rows can bind to them once
        // inserted.
        adapter = new ShoppingCartAdapter(getActivity(), buyExtraController, purchaseExtraController);
        recyclerView.setAdapter(adapter);

        // Swipe handling is attached to this list through the adapter.
        ItemTouchHelper.Callback callback = new SwipeToRemoveCallback(this.adapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);

        // Asks for the shop's cart content each time the view is created; `loadCartSettings` turns
        // the reply into a shop policy value.
        loadCartSettings();
        return view;
    }

    /**
     * Sends the next-step analytics events, then pushes the checkout-and-delivery fragment into
     * the cart content frame on the back stack, tagged with this class's simple name, so Back
     * returns to this list.
     */
    private void goCheckout() {
        AnalyticsTracker.sendEvent(getString(AppResources.string.ga_category_shoppingcart)
                , getString(AppResources.string.ga_btn_press)
                , getString(AppResources.string.ga_lable_shoppingcart_next_step));
        AnalyticsTracker.trackCheckoutStep(getContext(), shoppingCart);
        AnalyticsTracker.trackBeginCheckout(shoppingCart);

        CheckoutAndDeliveryFragment fragment = new CheckoutAndDeliveryFragment();
        FragmentBuilder builder = FragmentBuilder.create().addToBackStack();
        builder.fragment = fragment;
        builder.tag = CheckSalePageFragment.class.getSimpleName();
        builder.containerId = ShoppingCartResources.id.shoppingcart_content_frame;
        builder.launch(getActivity());
    }

    /**
     * Like the other static cart checks below, this assumes `getShoppingCartData()` is non-null.
     */
    private static boolean hasNoSoldOutPages(ShoppingCartV4 shoppingCart) {
        return shoppingCart.getShoppingCartData().getSoldoutSalePageList().isEmpty();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // When the activity does not implement the interface, `listener` stays null; `onResume`
        // and the retry in `refreshCart` check for that, but other methods do not.
        if (activity instanceof ShoppingCartHost) {
            listener = (ShoppingCartHost) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both groups are cleaned up here, each only after onCreateView has set its controller.
        if (buyExtraController != null) {
            BuyExtraListenerGroup listenerGroup = buyExtraController.listenerGroup;
            if (listenerGroup.listeners.contains(this)) {
                listenerGroup.listeners.remove(this);
            }
        }
        if (purchaseExtraController != null) {
            purchaseExtraController.listenerGroup.listeners.remove(this);
        }
    }

    /**
     * The progress bar is shown first, and the data manager's flow status chooses how to get the
     * cart. `GetShoppingCart` loads from the server, `FromJson` reuses the cart the manager
     * already holds without a request, and `Calculate` asks for a recalculation. Any other status
     * leaves the bar visible with no request.
     */
    @Override
    public void onResume() {
        super.onResume();
        showProgress();
        switch (ShoppingCartDataManager.getInstance().getFlowStatus()) {
            case GetShoppingCart:
                // The status is switched to `FromJson` before loading, so a later resume takes the
                // branch that reuses the stored cart instead of loading again.
                ShoppingCartDataManager.getInstance().setFlowStatus(ShoppingCartDataManager.FlowStatus.FromJson);
                if (listener != null) {
                    reloadCart();
                }
                return;
            case FromJson:
                ShoppingCartV4 shoppingCart = ShoppingCartDataManager.getInstance().getShoppingCart();
                // The stored cart's return code decides what is shown, exactly as for a fresh
                // server response.
                ApiReturnCode apiReturnCode = ApiReturnCode.from(shoppingCart.getReturnCode());
                this.handleReturnCode(apiReturnCode, shoppingCart);
                return;
            case Calculate:
                // 將流程狀態設回 FromJson, 並重新計算購物車
                ShoppingCartDataManager.getInstance().setFlowStatus(ShoppingCartDataManager.FlowStatus.FromJson);
                refreshCart();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // `lastViewedPosition` is zero-based, and -1 means nothing was viewed, so adding 1 gives a
        // count. For example, 4 with a list of 12 sale pages builds an action string from 5 and
        // 12; -1 sends no event.
        if (buyExtraController != null) {
            int position = buyExtraController.lastViewedPosition + 1;
            if (buyExtraController.lastViewedPosition != -1) {
                String category = buyExtraController.context.getString(AppResources.string.ga_navibar_action_shoppingcart);
                String action = buyExtraController.context.getString(
                        AppResources.string.ga_action_buy_extra_view, position,
                        buyExtraController.buyExtraData.getSalePageList().size());
                AnalyticsTracker.sendEventWithoutLabel(category, action);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The title and the screen-view events are sent on every start, including when the user
        // returns from the checkout step.
        this.setActionBarTitle(this.getString(AppResources.string.actionbar_title_cart));
        AnalyticsTracker.sendScreenView(getString(AppResources.string.ga_shoppingcart_check_salepage));
        AnalyticsTracker.sendFaScreenView(getString(ShoppingCartResources.string.fa_shopping_cart), null, null);

        AnalyticsTracker.sendFaEvent(1, getString(ShoppingCartResources.string.fa_view_cart));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Tells the host that this step has stopped; the guard covers a host that never
        // implemented `ShoppingCartHost`.
        if (listener != null) {
            listener.onCheckSalePageStop();
        }
    }

    private void handleReturnCode(ApiReturnCode returnCode, ShoppingCartV4 cart) {
        // The cart is stored before the code is examined, so `shoppingCart` holds the latest
        // response even when it is an error.
        this.shoppingCart = cart;

        // If the code is null, no branch runs and nothing is hidden, so the progress bar the
        // caller showed stays visible.
        if (returnCode != null)
        switch (returnCode) {
            // Both of these codes show the list normally; view-cart tracking reads the cart from
            // the data manager, not from the `cart` argument.
            case API5001:
            case API5011:
                showCartItems(cart);
                AnalyticsTracker.trackViewCart(ShoppingCartDataManager.getInstance().getShoppingCart());
                break;

            // The content is hidden and the empty view shown behind the server's message, which
            // has no follow-up action.
            case API5002:
                hideProgress();
                hideContent();
                DialogHelper.showMessage(getContext(), cart.getMessage(), null);
                break;

            case API5003:
                // After the message, the user can only go back to the home screen.
                DialogHelper.showMessage(getContext(), cart.getMessage(), (d, w) -> ActivityNavigator.backToHome(getActivity()));
                break;

            case API5004:
                // Asks for a recalculation, whose result comes back into this method with a new
                // code.
                refreshCart();
                break;

            case API5009:
                // Offers a retry, which reloads the cart from the server, or a return to the home
                // screen.
                DialogHelper.showTwoButtonDialog(getContext(), cart.getMessage(),
                        (d, w) -> {
                            reloadCart();
                        },
                        (d, w) -> {
                            ActivityNavigator.backToHome(getActivity());
                        });
                break;

            case API5012:
                // The list is shown first, so the server's message appears over a usable cart.
                showCartItems(cart);
                DialogHelper.showMessage(getContext(), cart.getMessage(), null);
                break;

            case API5019:
                // The retry button loads the cart again through the host and sends the result back
                // here, the same path as `reloadCart`.
                DialogHelper.showTwoButtonDialog(getContext(), cart.getMessage(),
                        (d, w) -> {
                            if (items != null)
                                listener.loadShoppingCart(shoppingCart -> {
                                    ApiReturnCode apiReturnCode = ApiReturnCode.from(shoppingCart.getReturnCode());
                                    handleReturnCode(apiReturnCode, shoppingCart);
                                });
                        },
                        (d, w) -> {
                            ActivityNavigator.backToHome(getActivity());
                        });
                break;

            default:
                // Any other code hides the progress bar and shows the server's message with a
                // button that does nothing more.
                hideProgress();
                DialogHelper.showMessage(getContext(), cart.getMessage(), (d, w) -> {});
                break;
        }
    }

    /**
     * Loads the cart from the server through the host; like `refreshCart`, it sends every result
     * into `handleReturnCode`, the one place where loaded carts are turned into screen state.
     */
    private void reloadCart() {
        listener.loadShoppingCart(shoppingCart -> {
            ApiReturnCode apiReturnCode = ApiReturnCode.from(shoppingCart.getReturnCode());
            handleReturnCode(apiReturnCode, shoppingCart);
        });
    }

    private void showCartItems(ShoppingCartV4 shoppingCart) {
        if (items != null) {
            items.clear();
        }
        // Checked on every rebuild, but the arguments flag is cleared on first use, so later
        // rebuilds only hide the text.
        showNoSpaceError();

        // Clears the top banner first, so that an error from an earlier cart disappears when the
        // new cart no longer has it.
        topErrorDivider.setVisibility(View.GONE);
        topErrorContainer.removeAllViews();
        topErrorContainer.setVisibility(View.GONE);

        cartItemFactory = new ShoppingCartItemFactory(shoppingCart);

        // The empty view is used when the cart data is null or when all four lists are empty:
        // sale-page groups, sold-out, unmapped and below-threshold. In that case `items` stays the
        // cleared list, and the adapter shows no rows.
        if (shoppingCart.getShoppingCartData() == null || hasNoCartIssues(shoppingCart)) {
            hideContent();
        } else {
            items = buildItemList(cartItemFactory, shoppingCart.getShoppingCartData());

            // 若使用者無海外配送權限，但購物車清單有海外商品，則顯示錯誤訊息
            showOverseaError(shoppingCart.getShoppingCartData());
            // 回應物流無法對應訊息給使用者
            showUnmappingError(shoppingCart);
            // 價格限制提示
            showTotalPriceLimitHint(shoppingCart);
        }

        // From here on, the adapter, the item decoration and the insert callbacks all use the same
        // list.
        adapter.items = items;
        // A new row listener is built on each rebuild; it closes over this fragment, so row
        // actions always act on the current cart state.
        adapter.listener = new ShoppingCartAdapter.OnItemActionListener() {
            @Override
            public void onIncreaseQuantity(CartSalePageItem item) {
                showProgress();
                AnalyticsTracker.sendEvent(getString(AppResources.string.ga_category_shoppingcart)
                        , getString(AppResources.string.ga_btn_press)
                        , getString(AppResources.string.ga_lable_shoppingcart_change_saleitem_number));

                // The quantity limit is checked before any request. For example, quantity 3 with a
                // limit of 3 gives 4 > 3, which hides the progress bar and shows a toast; no
                // server call is made.
                int newQuantity = item.getQty() + 1;
                int oldQuantity = item.getQty();

                if (newQuantity > item.getQtyLimit()) {
                    hideProgress();
                    String qtyHint = String.format(getString(ShoppingCartResources.string.shoppingcart_qty_limit_hint), String.valueOf(item.getQtyLimit()));
                    Toast.makeText(getContext(), qtyHint, Toast.LENGTH_SHORT).show();
                    return;
                }
                updateItemQuantity(item, newQuantity, oldQuantity);
            }

            @Override
            public void onDecreaseQuantity(CartSalePageItem item) {
                showProgress();
                AnalyticsTracker.sendEvent(getString(AppResources.string.ga_category_shoppingcart)
                        , getString(AppResources.string.ga_btn_press)
                        , getString(AppResources.string.ga_lable_shoppingcart_change_saleitem_number));

                // Going below one is treated as a removal. For example, quantity 1 becomes 0,
                // which opens the delete, favourite or cancel dialog instead of updating; -1 is
                // passed because no swiped row needs redrawing.
                int newQuantity = item.getQty() - 1;
                int oldQuantity = item.getQty();

                if (newQuantity <= 0) {
                    confirmRemoveItem(item, item.getViewType(), -1);
                    return;
                }
                updateItemQuantity(item, newQuantity, oldQuantity);
            }

            @Override
            public void onRemoveClick(CartSalePageItem item) {
                AnalyticsTracker.sendEvent(getString(AppResources.string.ga_category_shoppingcart)
                        , getString(AppResources.string.ga_btn_press)
                        , getString(AppResources.string.ga_lable_shoppingcart_cancel_btn));

                confirmRemoveItem(item, item.getViewType(), -1);
            }

            @Override
            public void onActivityWordClick(int shoppingCartNameActivePriceId, String promotionTypeString) {
                AnalyticsTracker.sendEvent(getContext().getString(AppResources.string.ga_category_shoppingcart)
                        , getContext().getString(AppResources.string.ga_btn_press)
                        , getContext().getString(AppResources.string.ga_lable_shoppingcart_activity_word_mention));

                // Maps the promotion type string to a screen: reach-quantity promotions get their
                // own screen, the three total-based types share the promotion detail screen, and
                // promotion-engine types open the engine screen. Types not listed do nothing.
                switch (PromotionTypeDef.from(promotionTypeString)) {
                    case ReachQty:
                        ActivityNavigator.openReachQtyPromotion(getActivity(), shoppingCartNameActivePriceId);
                        break;
                    case TotalPrice:
                    case TotalQty:
                    case TotalPriceFreeGift:
                        ActivityNavigator.openPromotionDetail(getActivity(), shoppingCartNameActivePriceId, true);
                        break;
                    case PromotionEngine:
                        ActivityNavigator.openPromotionEngine(getActivity(), shoppingCartNameActivePriceId, true);
                        break;
                }
            }

            /*
             * 當使用者點 "符合(或完美符合)" 促銷訊息跳轉連結時
             * 所要執行的行為
             */
            @Override
            public void onPromotionClick(int shoppingCartNameActivePriceId, String promotionTypeString, boolean isPerfectMatch) {
                // Perfect and partial matches differ only in the analytics label; the navigation
                // below is the same as in `onActivityWordClick`.
                if (isPerfectMatch) {
                    AnalyticsTracker.sendEvent(getContext().getString(AppResources.string.ga_category_shoppingcart)
                            , getContext().getString(AppResources.string.ga_btn_press)
                            , getContext().getString(AppResources.string.ga_lable_shoppingcart_promotion_match));
                } else {
                    AnalyticsTracker.sendEvent(getContext().getString(AppResources.string.ga_category_shoppingcart)
                            , getContext().getString(AppResources.string.ga_btn_press)
                            , getContext().getString(AppResources.string.ga_lable_shoppingcart_promotion_non_match));
                }

                switch (PromotionTypeDef.from(promotionTypeString)) {
                    case ReachQty:
                        ActivityNavigator.openReachQtyPromotion(getActivity(), shoppingCartNameActivePriceId);
                        break;
                    case TotalPrice:
                    case TotalQty:
                    case TotalPriceFreeGift:
                        ActivityNavigator.openPromotionDetail(getActivity(), shoppingCartNameActivePriceId, true);
                        break;
                    case PromotionEngine:
                        ActivityNavigator.openPromotionEngine(getActivity(), shoppingCartNameActivePriceId, true);
                        break;
                }
            }

            @Override
            public void onSalePageClick(CartSalePageItem item) {
                AnalyticsTracker.sendEvent(
                        getString(AppResources.string.ga_category_shoppingcart)
                        , getString(AppResources.string.ga_btn_press)
                        , getString(AppResources.string.ga_lable_shoppingcart_saleitem));

                ActivityNavigator.openSalePage(getActivity(), item.getSalePageId(), item.getPicUrl(), item.getTitle());
            }

            @Override
            public void onShopMoreClick() {
                NavigationUtils.openHome(getActivity());
            }

            @Override
            public void onShippingClick() {
                AnalyticsTracker.sendEvent(getString(AppResources.string.ga_category_shoppingcart)
                        , getString(AppResources.string.ga_btn_press)
                        , getString(AppResources.string.ga_lable_shoppingcart_shipping));
            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder) {
                // The adapter position of the swiped row gives both the item and the position that
                // a cancel will redraw.
                int position = viewHolder.getAdapterPosition();
                ShoppingCartItem swipedItem = adapter.getItem(position);
                AnalyticsTracker.sendEvent(getString(AppResources.string.ga_category_shoppingcart)
                        , getString(AppResources.string.ga_btn_press)
                        , getString(AppResources.string.ga_shoppingcart_swipe_remove));

                // The code passed on depends on the item's class, tested in this order, so the
                // first class that matches decides it. Later, `removeItemFromFlow` sends 10003 to
                // `removeSalePage` and the other three codes to `removeExtraItem`. Items of any
                // other class open no dialog.
                if (swipedItem instanceof SalePageItem) {
                    SalePageItem item = (SalePageItem) swipedItem;
                    confirmRemoveItem(item, 10003, position);
                } else if (swipedItem instanceof SalePageListItem) {
                    final SalePageListItem item = (SalePageListItem) swipedItem;
                    confirmRemoveItem(item, 10004, position);
                } else if (swipedItem instanceof SalePageListItemWithSource) {
                    final SalePageListItemWithSource item = (SalePageListItemWithSource) swipedItem;
                    confirmRemoveItem(item, 10007, position);
                } else if (swipedItem instanceof SalePageListItemBasic) {
                    final SalePageListItemBasic item = (SalePageListItemBasic) swipedItem;
                    confirmRemoveItem(item, 10020, position);
                }
            }
        };
        // The whole list is rebound, because its reference and contents may both have changed.
        adapter.notifyDataSetChanged();
        hideProgress();

        // The extra-item modules are only set up when the cart has between 1 and 49 sale pages.
        // For example, 50 pages skips both modules, and so does a missing cart.
        if (isSalePageCountValid(shoppingCart)) {
            purchaseExtraController.unReachAmount
                    = shoppingCart.getShoppingCartData().getUnReachPurchaseExtraAmount();
            // A controller that already has pages and is ready inserts its row at once; otherwise
            // `fetch` is called. Purchase-extra goes first, so its row is in place before
            // `onBuyExtraInsert` looks for its anchor row.
            if (purchaseExtraController.hasSalePages() && purchaseExtraController.isReady) {
                purchaseExtraController.prepareDisplay();
                onPurchaseExtraInsert();
            } else {
                purchaseExtraController.fetch();
            }

            if (buyExtraController.hasSalePages() && buyExtraController.isReady) {
                onBuyExtraInsert();
            } else {
                buyExtraController.fetch();
            }
        }
    }

    private void showOverseaError(ShoppingCartData shoppingCartData) {
        // The banner appears only when the user cannot ship overseas and the cart has overseas
        // sale pages; creating the view holder binds the inflated view, and the holder itself is
        // not kept.
        if (isOverseaRestricted(shoppingCartData)) {
            View view = LayoutInflater.from(getContext()).inflate(
                    ShoppingCartResources.layout.shoppingcart_top_error_view_oversea, topErrorContainer, false);

            new OverseaErrorViewHolder(view);
            topErrorContainer.removeAllViews();
            topErrorContainer.addView(view);
            topErrorContainer.setVisibility(View.VISIBLE);
            topErrorDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For example, `canOverseaShipping` false with `hasOverseaSalePage` true gives true, and any
     * other pair gives false.
     */
    private static boolean isOverseaRestricted(ShoppingCartData shoppingCartData) {
        return !shoppingCartData.getCanOverseaShipping() && shoppingCartData.getHasOverseaSalePage();
    }

    /**
     * Builds rows in a fixed order: the optional shipping-area row, then top, notice, promotion,
     * sale-page and unavailable rows, the optional loyalty-point row, then summary and bottom
     * rows. The insert callbacks later look for text rows in this list to place the extra modules.
     */
    private ArrayList<ShoppingCartItem> buildItemList(ShoppingCartItemFactory factory, ShoppingCartData shoppingCartData) {
        ArrayList<ShoppingCartItem> list = new ArrayList<>();

        if (factory.hasShippingArea()) {
            ShippingAreaSetting configItem = new ShippingAreaSetting(
                    ShoppingCartDataManager.getInstance(),
                    shoppingCartData,
                    area -> {
                        showProgress();
                        refreshCart();
                    });
            list.add(new ShippingAreaItem(getContext(), configItem));
        }

        list.addAll(factory.buildTopItems());
        list.addAll(factory.buildNoticeItems());
        list.addAll(factory.buildPromotionItems(getActivity()));

        list.addAll(factory.buildSalePageItems());
        list.addAll(factory.buildUnavailableItems());

        // The loyalty row needs both the feature enabled and loyalty data in the cart; otherwise
        // no row is added.
        if (this.isLoyaltyPointEnabled() &&
                shoppingCartData.getLoyaltyPoint() != null) {
            LoyaltyPointSetting loyaltySetting =
                    new LoyaltyPointSetting(shoppingCartData,
                            shouldUseLoyaltyPoint -> {
                                // The choice is stored in the data manager before `refreshCart`,
                                // so it is already in place when the recalculation is prepared.
                                ShoppingCartDataManager.getInstance().setUseLoyaltyPoint(shouldUseLoyaltyPoint);
                                showProgress();
                                refreshCart();
                            });
            list.add(new LoyaltyPointItem(loyaltySetting));
        }

        list.addAll(factory.buildSummaryItems());
        list.addAll(factory.buildBottomItems());

        return list;
    }

    private static boolean isSalePageCountValid(ShoppingCartV4 shoppingCart) {
        if (shoppingCart == null || shoppingCart.getShoppingCartData() == null) {
            return false;
        }

        // The limits are strict: 1 to 49 counts as valid, while 0 and 50 or more do not.
        int salePageTotalCount = shoppingCart.getShoppingCartData().getTotalSalePageCount();
        return salePageTotalCount > 0 && salePageTotalCount < 50;
    }

    private static boolean hasNoUnmappingPages(ShoppingCartV4 shoppingCart) {
        return shoppingCart.getShoppingCartData().getUnMappingCheckoutSalePageList().isEmpty();
    }

    private static boolean hasNoThresholdPages(ShoppingCartV4 shoppingCart) {
        return shoppingCart.getShoppingCartData().getUnReachPurchaseExtraAmountThresholdSalePageList().isEmpty();
    }

    /**
     * Returns true only when all four lists are empty; it short-circuits at the first non-empty
     * list. `showCartItems` calls it only after checking that the cart data is non-null.
     */
    private boolean hasNoCartIssues(ShoppingCartV4 shoppingCart) {
        return hasNoSalePageGroups(shoppingCart)
                && hasNoSoldOutPages(shoppingCart)
                && hasNoUnmappingPages(shoppingCart)
                && hasNoThresholdPages(shoppingCart);
    }

    private static boolean hasNoSalePageGroups(ShoppingCartV4 shoppingCart) {
        return shoppingCart.getShoppingCartData().getSalePageGroupList().isEmpty();
    }

    /**
     * A positive subtotal gives the theme-coloured next-step background, and zero or less gives
     * grey; in both cases the normal and pressed colours are the same.
     */
    private void updateBottomButtonColor(ShoppingCartV4 shoppingCart) {
        if (hasSubTotalPayment(shoppingCart)) {
            // 下一步按鈕: 主題色
            Drawable shoppingCartValidBtn = SearchViewUtils.createRoundCornerDrawable(
                    AppResources.drawable.bg_round_corner_submit_btn,
                    AppContextHolder.getResources().getColor(AppResources.color.shoppingcart_use_next_step),
                    AppContextHolder.getResources().getColor(AppResources.color.shoppingcart_use_next_step));
            bottomButton.setBackground(shoppingCartValidBtn);
        } else {
            // 下一步按鈕: 灰色
            Drawable shoppingCartInValidBtn = SearchViewUtils.createRoundCornerDrawable(
                    AppResources.drawable.bg_round_corner_submit_btn,
                    AppContextHolder.getResources().getColor(AppResources.color.shoppingcart_non_use_next_step),
                    AppContextHolder.getResources().getColor(AppResources.color.shoppingcart_non_use_next_step));
            bottomButton.setBackground(shoppingCartInValidBtn);
        }
    }

    /**
     * For example, a subtotal of 0 gives false, which greys the button in
     * `updateBottomButtonColor` and makes the click do nothing.
     */
    private static boolean hasSubTotalPayment(ShoppingCartV4 shoppingCart) {
        return shoppingCart.getShoppingCartData().getSubTotalPayment() > 0;
    }

    private void showUnmappingError(ShoppingCartV4 shoppingCart) {
        // The banner needs both a non-empty unmapped list and a selected shipping type group; with
        // no selected group, nothing is shown even if unmapped pages exist.
        if (!shoppingCart.getShoppingCartData().getUnMappingCheckoutSalePageList().isEmpty()) {
            TextView errorView = (TextView) LayoutInflater.from(getContext())
                    .inflate(ShoppingCartResources.layout.shoppingcart_top_error_view_general, topErrorContainer, false);

            if (shoppingCart.getShoppingCartData().getSelectedCheckoutShippingTypeGroup() != null) {
                DisplayShippingTypeList selectedSalePageShippingType = shoppingCart.getShoppingCartData().getSelectedCheckoutShippingTypeGroup();
                // If the group name is null or empty, the text falls back to the display name of
                // its shipping profile type.
                String shippingTypeGroupName = StringUtils.isNullOrEmpty(selectedSalePageShippingType.getName()) ?
                    formatShippingProfileType(selectedSalePageShippingType.getShippingProfileTypeDef())
                    :
                    selectedSalePageShippingType.getName();

                // Only the shipping name is coloured red; `TextUtils.concat` keeps the span when
                // it joins the two fixed phrases around it.
                SpannableString shippingTypeNameSpan = new SpannableString(shippingTypeGroupName);
                shippingTypeNameSpan.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(getContext(), ShoppingCartResources.color.cms_color_regularRed)), 0,
                        shippingTypeNameSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                errorView.setText(TextUtils.concat(
                        getString(ShoppingCartResources.string.shoppingcart_top_error_text_phase_one),
                        shippingTypeNameSpan,
                        getString(ShoppingCartResources.string.shoppingcart_top_error_text_phase_two)));

                topErrorContainer.removeAllViews();
                topErrorContainer.addView(errorView);
                topErrorContainer.setVisibility(View.VISIBLE);
                topErrorDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the top, list and bottom areas together and shows the empty view in their place.
     */
    private void hideContent() {
        topInfoLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        bottomInfoLayout.setVisibility(View.GONE);
        emptyView.show();
    }

    private String formatShippingProfileType(String profileType) {
        return ShippingProfileType.from(profileType).getDisplayName(getContext());
    }

    /**
     * The quantity is changed locally first, and the old value is kept so a failed request can put
     * it back.
     */
    private void updateItemQuantity(final CartSalePageItem item, int newQuantity, int oldQuantity) {
        item.setQty(newQuantity);
        updateItemOnServer(item, oldQuantity);
    }

    /**
     * On success, the data manager gets the new quantity, the list is redrawn and a recalculation
     * runs. A rejected request or a failed call restores the old quantity and hides the progress
     * bar; only a rejection shows the server's message.
     */
    private void updateItemOnServer(final CartSalePageItem item, final int revertQuantity) {
        updateCartItem(new UpdateCartItemCallback() {
            @Override
            public void onResult(ReturnCode returnCode) {
                if (ApiReturnCode.API0001.name().equals(returnCode.ReturnCode)) {
                    ShoppingCartDataManager.getInstance().updateSalePage(item);
                    adapter.notifyDataSetChanged();
                    refreshCart();
                } else {
                    item.setQty(revertQuantity);
                    hideProgress();
                    DialogHelper.showMessage(getContext(), returnCode.Message, null);
                }
            }

            @Override
            public void onError() {
                item.setQty(revertQuantity);
                hideProgress();
            }
        }, item);
    }

    /**
     * Offers delete, move to favourites or cancel; `type` chooses both which rows are redrawn on
     * cancel and how `removeItemFromFlow` updates the data manager.
     */
    private void confirmRemoveItem(final CartSalePageItem item, final int type, final int position) {
        DialogHelper.showThreeButtonDialog(getContext(),
                item.getTitle(),
                getString(ShoppingCartResources.string.shoppingcart_delete),
                (dialog, which) -> {
                    showProgress();
                    AnalyticsTracker.sendEvent(getString(AppResources.string.ga_category_shoppingcart)
                            , getString(AppResources.string.ga_btn_press)
                            , getString(AppResources.string.ga_lable_shoppingcart_remove_saleitem));

                    removeItemFromCart(item, type);
                },
                getString(ShoppingCartResources.string.shoppingcart_move_to_fav), (dialog, which) -> {
                    showProgress();
                    AnalyticsTracker.sendEvent(getString(AppResources.string.ga_category_shoppingcart)
                            , getString(AppResources.string.ga_btn_press)
                            , getString(AppResources.string.ga_lable_shoppingcart_saleitem_move_to_fav));

                    moveItemToFav(item, type);
                },
                getString(ShoppingCartResources.string.shoppingcart_cancel),
                (dialog, which) -> {
                    hideProgress();
                    // 取消刪除時，讓被滑動的項目回到原位
                    switch (type) {
                        case 10007:
                        case 10003:
                        case 10004:
                        case 10020:
                            adapter.notifyItemChanged(position);
                            break;
                    }
                },
                dialog -> {
                    hideProgress();
                    switch (type) {
                        case 10007:
                        case 10003:
                        case 10004:
                        case 10020:
                            adapter.notifyItemChanged(position);
                            break;
                    }
                });
    }

    /**
     * On success, the item is dropped from the data manager before recalculating, so the
     * recalculation no longer includes it. On failure, the progress bar is hidden and the server's
     * message shown.
     */
    private void removeItemFromCart(final CartSalePageItem item, final int type) {
        UpdateCartItemCallback callback = new UpdateCartItemCallback() {
            @Override
            public void onResult(ReturnCode returnCode) {
                if (ApiReturnCode.API0001.name().equals(returnCode.ReturnCode)) {
                    removeItemFromFlow(item, type);
                    refreshCart();
                } else {
                    hideProgress();
                    DialogHelper.showMessage(getContext(), returnCode.Message, null);
                }
            }

            @Override
            public void onError() {
                hideProgress();
            }
        };
        deleteCartItem(callback, item);
    }

    /**
     * Follows the same success and failure path as `removeItemFromCart`, but the server call moves
     * the item to favourites for the configured shop.
     */
    private void moveItemToFav(final CartSalePageItem item, final int type) {
        UpdateCartItemCallback callback = new UpdateCartItemCallback() {
            @Override
            public void onResult(ReturnCode returnCode) {
                if (ApiReturnCode.API0001.name().equals(returnCode.ReturnCode)) {
                    removeItemFromFlow(item, type);
                    refreshCart();
                } else {
                    hideProgress();
                    DialogHelper.showMessage(getContext(), returnCode.Message, null);
                }
            }

            @Override
            public void onError() {
                hideProgress();
            }
        };
        moveCartItemToFavorite(callback, AppConfig.getInstance().getShopId(), item);
    }

    private void removeItemFromFlow(CartSalePageItem item, int type) {
        // Codes outside the four listed leave the data manager unchanged.
        switch (type) {
            case 10003:
                ShoppingCartDataManager.getInstance().removeSalePage(item);
                break;
            case 10004:
            case 10007:
            case 10020:
                ShoppingCartDataManager.getInstance().removeExtraItem(item);
                break;
            default:
                break;
        }
    }

    final void loadCartSettings() {
        CartContentCallback callback = content -> {
            // The reply is parsed as a decimal integer; content that is not a number makes
            // `Integer.parseInt` throw `NumberFormatException`, so the policy is not updated.
            ShopPolicyHolder.update(Integer.parseInt(content));
        };
        this.fetchCartContent(callback, AppConfig.getInstance().getShopId());
    }

    protected final void refreshCart() {
        // The data manager is prepared before the host starts the calculate request.
        ShoppingCartDataManager.getInstance().prepareCalculate();
        listener.calculateShoppingCart(shoppingCart -> {
            ApiReturnCode apiReturnCode = ApiReturnCode.from(shoppingCart.getReturnCode());
            handleReturnCode(apiReturnCode, shoppingCart);
        }, () -> DialogHelper.showSingleButtonDialog(
                CheckSalePageFragment.this.getContext(),
                CheckSalePageFragment.this.getString(ShoppingCartResources.string.shoppingcart_step1_api_error_message), false,
                CheckSalePageFragment.this.getString(ShoppingCartResources.string.ok),
                (dialog, which) -> {
                    if (listener != null) {
                        reloadCart();
                        adapter.notifyDataSetChanged();
                    }
                }));
    }

    /**
     * 顯示購物車最高/最低消費額度提示訊息
     */
    private void showTotalPriceLimitHint(ShoppingCartV4 shoppingCart) {
        // Over-limit is checked first, so a cart that is both over and under a limit shows only
        // the over-limit text.
        if (isTotalPriceOverLimit(shoppingCart)) {
            // The payment-type maximum is shown when the payment-type limit is exceeded, and the
            // shipping maximum otherwise. For example, with both over-limit flags true, the
            // payment-type maximum is shown.
            Double overLimitPrice = shoppingCart.getShoppingCartData()
                    .getCheckoutType().getIsTotalPriceOverPayTypeLimit() ? shoppingCart.getShoppingCartData()
                    .getCheckoutType().getMaxOverLimitPayTypePrice() : shoppingCart
                    .getShoppingCartData().getCheckoutType().getShippingMaxPriceLimit();
            PriceFormat overLimitPriceFormat = AppSessionHolder.getInstance().format(overLimitPrice);
            overLimitPriceFormat.showSymbol = true;
            showBottomError(getString(ShoppingCartResources.string.shoppingcart_totalprice_overshippinglimit,
                    overLimitPriceFormat.toString()));
        } else if (isUnderPayTypeLowerLimit(shoppingCart)) {
            Double minUnderLimitPayTypePrice
                    = shoppingCart.getShoppingCartData().getCheckoutType().getMinUnderLimitPayTypePrice();
            PriceFormat underLimitPriceFormat = AppSessionHolder.getInstance().format(minUnderLimitPayTypePrice);
            underLimitPriceFormat.showSymbol = true;
            showBottomError(getString(ShoppingCartResources.string.shoppingcart_totalprice_undershippinglimit,
                    underLimitPriceFormat.toString()));
        } else {
            // With no limit hit, the error text is hidden, and the button colour follows the
            // subtotal.
            bottomErrorText.setVisibility(View.GONE);
            updateBottomButtonColor(shoppingCart);
        }
    }

    /**
     * True if either the shipping limit or the payment-type limit is exceeded; the checkout button
     * checks the same thing.
     */
    private static boolean isTotalPriceOverLimit(ShoppingCartV4 shoppingCart) {
        return shoppingCart.getShoppingCartData().getCheckoutType().getIsTotalPriceOverShippingLimit() ||
               shoppingCart.getShoppingCartData().getCheckoutType().getIsTotalPriceOverPayTypeLimit();
    }

    private static boolean isUnderPayTypeLowerLimit(ShoppingCartV4 shoppingCart) {
        // The flag is a nullable `Boolean`; a null value is treated as false, which avoids the
        // exception that unboxing null would throw.
        if (shoppingCart.getShoppingCartData().getCheckoutType().getTotalPriceUnderPayTypeLowerLimit() == null) {
            return false;
        }

        return shoppingCart.getShoppingCartData().getCheckoutType().getTotalPriceUnderPayTypeLowerLimit();
    }

    /**
     * Shows the text and tints the next-step button grey; the click checks still block checkout on
     * their own.
     */
    private void showBottomError(String error) {
        bottomErrorText.setVisibility(View.VISIBLE);
        bottomErrorText.setText(error);
        // 下一步按鈕: 灰色
        SearchViewUtils.tintButton(bottomButton, AppContextHolder.getResources().getColor(AppResources.color
                .shoppingcart_non_use_next_step));
    }

    private void showProgress() {
        progressBarView.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressBarView.setVisibility(View.GONE);
    }

    private void showNoSpaceError() {
        // Reads the flag from `newInstance` and then writes false back into the same arguments, so
        // only the first build shows the message.
        if (getArguments().getBoolean("com.torlanix.shoppingcartv4.nospace", false)) {
            bottomNoSpaceText.setVisibility(View.VISIBLE);
            bottomNoSpaceText.setText(getString(ShoppingCartResources.string.shoppingcart_bottom_error_nospace));
            getArguments().putBoolean("com.torlanix.shoppingcartv4.nospace", false);
        } else {
            bottomNoSpaceText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onReloadCart() {
        reloadCart();
    }

    @Override
    public final void onBuyExtraInsert() {
        // Anchors on whichever comes later in the list, the last unavailable-end row or the last
        // sale-page-end row, and inserts just after it. For example, with sale-page-end at 7 and a
        // purchase-extra row already at 8, the buy-extra row goes in at 8 and pushes
        // purchase-extra down to 9. A match at index 0 is ignored, like no match.
        int lastPosOfListEnd = findLastPositionOfType(CartTextItem.TYPE_UNAVAILABLE_END, CartTextItem.TYPE_SALE_PAGE_END);
        if (lastPosOfListEnd > 0) {
            int insertPos = lastPosOfListEnd + 1;
            items.add(insertPos, new BuyExtraItem(getActivity()));
            adapter.notifyItemInserted(insertPos);

            // The row just before the new one is the matched row, so the module name depends on
            // whether the match was type 10015 or 10019.
            if (items.get(insertPos - 1).getViewType() == CartTextItem.TYPE_SALE_PAGE_END) {
                buyExtraController.moduleName = AppContextHolder.getContext().getString(ShoppingCartResources.string.fa_shopping_cart_module1);
            } else {
                buyExtraController.moduleName = AppContextHolder.getContext().getString(ShoppingCartResources.string.fa_shopping_cart_module2);
            }
        }
    }

    @Override
    public final void onPurchaseExtraInsert() {
        // Inserts directly after the last sale-page-end row. No match, or a match at index 0,
        // inserts nothing.
        int lastPosOfSalePage = findLastPositionOfType(CartTextItem.TYPE_SALE_PAGE_END);
        if (lastPosOfSalePage > 0) {
            int insertPos = lastPosOfSalePage + 1;
            items.add(insertPos, new PurchaseExtraItem(getActivity()));
            adapter.notifyItemInserted(insertPos);
        }
    }

    /**
     * Scans from the end and returns the first index whose view type equals any given type, which
     * is the last such row in the list; it returns -1 when nothing matches or `items` is null.
     */
    private int findLastPositionOfType(int... types) {
        if (items == null) {
            return -1;
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            ShoppingCartItem item = items.get(i);
            for (int type : types) {
                if (item.getViewType() == type) {
                    return i;
                }
            }
        }
        return -1;
    }

    private boolean isLoyaltyPointEnabled() {
        // A new helper is created for each check, so the result follows the current context's
        // setting at build time.
        return new LoyaltyPointHelper(this.getContext()).isEnabled();
    }
}
