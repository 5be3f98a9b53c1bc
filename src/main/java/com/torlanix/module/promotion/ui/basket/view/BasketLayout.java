/*
 * Builds a basket panel for a promotion that slides up over the screen. The constructor inflates
 * the layout, finds its child views, pushes the item area and the switch down by 156dp so the
 * panel starts closed, and attaches a horizontal RecyclerView to a BasketItemAdapter. setUp must
 * run before anything else, because it creates the BasketState that addItem, getBasketItemList,
 * refreshCalculation and the click handlers all read. addItem writes into basketState.basketItem,
 * and each read parses basketState.getJson() again with Gson and returns the newest item first.
 * After each change, refreshCalculation sends the basket JSON to BasketPresenter and shows the
 * returned discount and condition titles.
 */
package com.torlanix.module.promotion.ui.basket.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.cart.ShoppingCartDataManager;
import com.torlanix.base.censor.MemberLevelHelper;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.utils.display.DensityUtils;
import com.torlanix.base.utils.theme.ThemeColorHelper;
import com.torlanix.base.utils.navigation.NavigationUtils;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.GsonProvider;
import com.torlanix.data.model.promotion.basket.Basket;
import com.torlanix.data.model.promotion.basket.item.BasicBasketItem;
import com.torlanix.data.model.promotion.basket.item.BasicBasketSalePageList;
import com.torlanix.data.model.promotion.basket.item.CalculateBasketItem;
import com.torlanix.link.EnumUtils;
import com.torlanix.module.promotion.R;
import com.torlanix.module.promotion.ui.basket.BasketCallback;
import com.torlanix.module.promotion.ui.basket.BasketItemAdapter;
import com.torlanix.module.promotion.ui.basket.BasketItemDecoration;
import com.torlanix.module.promotion.ui.basket.BasketPresenter;
import com.torlanix.module.promotion.ui.basket.BasketState;
import com.torlanix.module.promotion.ui.v2.item.BasketSalePageInfo;
import com.torlanix.ui.SearchViewUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 購物籃View
 */
public class BasketLayout extends RelativeLayout {

    /**
     * Created in setUp and null until then, so calling updateCartButton, addItem,
     * refreshCalculation or getBasketItemList before setUp throws a NullPointerException when it
     * reads basketState.
     */
    public BasketState basketState;
    /**
     * 購物籃回饋callback
     */
    OnBasketItemClickListener itemClickListener;
    /**
     * 購物籃商品區
     */
    RelativeLayout itemLayout;

    /**
     * updateCartButton greys this out while the basket is empty, and its click handler then
     * returns without navigating.
     */
    private TextView goToCartButton;

    /**
     * 開關
     */
    ImageView switchButton;

    /**
     * 開關底圖
     */
    private ImageView switchBackground;
    /**
     * Holds the switch and moves by the same translation as itemLayout, so the switch stays on top
     * of the panel in both positions.
     */
    RelativeLayout switchLayout;
    /**
     * 計算結果區
     */
    RelativeLayout calculateLayout;

    /**
     * 計算結果檔次
     */
    private TextView discountTitleView;

    /**
     * 計算結果條件
     */
    private TextView conditionTitleView;

    /**
     * 已選商品的Recyler
     */
    private RecyclerView itemRecyclerView;
    /**
     * addItem replaces its items with a fresh reversed copy after each change, and
     * setOnBasketItemClickListener gives it the same listener as this layout.
     */
    public BasketItemAdapter adapter;

    /**
     * 計算區陰影
     */
    View shadowView;

    /**
     * 購物籃Presenter
     */
    BasketPresenter basketPresenter = new BasketPresenter(this.getContext());

    /**
     * 購物籃View
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public BasketLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // inflate主要關聯就靠這行
        View inflatedView = LayoutInflater.from(getContext()).inflate(R.layout.promotion_discount_basket_item, null);
        // Views are found in the inflated tree before it is attached. Because it was inflated with
        // a null parent, the root's XML layout parameters are not applied, and addView at the end
        // attaches it with default ones.
        switchLayout = inflatedView.findViewById(R.id.basket_switch_layout);
        itemLayout = inflatedView.findViewById(R.id.basket_item_layout);
        calculateLayout = inflatedView.findViewById(R.id.basket_calculate_layout);
        itemRecyclerView = inflatedView.findViewById(R.id.basket_item_recycler_view);
        discountTitleView = inflatedView.findViewById(R.id.basket_calculate_discount_title);
        conditionTitleView = inflatedView.findViewById(R.id.basket_calculate_condition_title);
        emptyTextView = inflatedView.findViewById(R.id.empty_text);
        goToCartButton = inflatedView.findViewById(R.id.basket_go_to_shopping_cart_btn);
        shadowView = inflatedView.findViewById(R.id.calculate_view_shadow);
        lineView = inflatedView.findViewById(R.id.basket_line);
        switchBackground = inflatedView.findViewById(R.id.basket_switch_bg);
        switchButton = inflatedView.findViewById(R.id.basket_switch_btn);
        crmTagView = inflatedView.findViewById(R.id.tag);

        // 156dp converted to pixels for the current density; at density 3.0 this is 468px.
        // animateItemLayout recomputes the same value as its closed position, so the panel starts
        // where closing returns it.
        final int gap = DensityUtils.dpToPx(156.0F, this.getContext().getResources().getDisplayMetrics());
        //初始將主體下移隱藏
        itemLayout.animate().setDuration(50L).translationYBy(gap).start();
        //開關一起下移
        switchLayout.animate().setDuration(50L).translationYBy(gap).start();
        // The adapter starts without items; addItem supplies them.
        this.adapter = new BasketItemAdapter();

        // The layout manager is not reversed. The newest item still comes first because
        // getBasketItemList reverses the stored order.
        this.itemRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.itemRecyclerView.addItemDecoration(new BasketItemDecoration());
        this.itemRecyclerView.setAdapter(this.adapter);
        addView(inflatedView);
    }

    /**
     * Calls getBasketItemList just to test for emptiness, which parses the basket JSON each time.
     * Because it reads basketState, it only works after setUp.
     */
    public void updateCartButton() {
        if (getBasketItemList().isEmpty()) {
            //顏色變灰
            SearchViewUtils.setBackground(this.goToCartButton, this.getContext().getResources().getDrawable(R.drawable.bg_basket_can_not_buy));
            SearchViewUtils.setTextColor(this.goToCartButton, this.getContext().getResources().getColor(R.color.basket_can_not_buy));
        } else {
            //顏色正常
            SearchViewUtils.setBackground(this.goToCartButton, this.getContext().getResources().getDrawable(R.drawable.bg_basket_can_buy));
            SearchViewUtils.setTextColor(this.goToCartButton, this.getContext().getResources().getColor(R.color.basket_can_buy));
        }
    }

    //生成購物籃所需所有內容
    FragmentActivity activity;
    boolean finishOnExit = false;
    private View lineView;
    private TextView emptyTextView;

    /**
     * Replaces any earlier BasketState with one for the given promotion and shop. finishOnExit
     * later decides whether the cart button finishes the activity or opens the cart screen. The
     * last step, refreshCalculation, fills the result area even before any item is added.
     */
    public final void setUp(FragmentActivity activity, int promotionId, int shopId, boolean finishOnExit) {
        this.activity = activity;
        this.finishOnExit = finishOnExit;
        this.basketState = new BasketState(promotionId, shopId);

        // The same theme colour is used for both ends of the gradient, which gives a solid fill.
        SearchViewUtils.setGradient(this.switchBackground, ThemeColorHelper.getThemeColor(), ThemeColorHelper.getThemeColor());
        SearchViewUtils.setBackgroundColor(this.lineView, ThemeColorHelper.getThemeColor());
        updateCartButton();
        this.switchLayout.setOnClickListener

                (

                        // listener of switch button
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //開關未旋轉代表購物籃收合中
                                if (switchButton.getRotation() == 0f) {
                                    // The listener is called without a null check, so
                                    // setOnBasketItemClickListener must be called before the first
                                    // tap. It is notified before the open animation starts.
                                    itemClickListener.onBasketOpened();
                                    animateItemLayout(BasketToggleAction.OpenBasket);
                                } else {
                                    animateItemLayout(BasketToggleAction.CloseBasket);
                                }
                            }
                        });

        //開關旁邊的計算data部分
        this.calculateLayout.setOnClickListener

                (

                        // listener of calculate layout
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //開關未旋轉代表購物籃收合中
                                if (switchButton.getRotation() == 0f) {
                                    itemClickListener.onBasketOpened();
                                    animateItemLayout(BasketToggleAction.OpenBasket);
                                } else {
                                    animateItemLayout(BasketToggleAction.CloseBasket);
                                }
                            }
                        });
        this.goToCartButton.setOnClickListener
                (

                        // listener of cart button
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Matches the grey look that updateCartButton gives the button
                                // while the basket is empty.
                                if (getBasketItemList().isEmpty()) {
                                    return;
                                }
                                goToShoppingCart();
                            }
                        });
        // Runs after basketState exists, which this method needs.
        refreshCalculation();
    }

    /**
     * Shows either the empty text or the recycler, depending on whether the parsed basket has
     * entries. addItem calls it after each change.
     */
    public void refreshEmptyState() {
        if (this.getBasketItemList().size() != 0) {
            this.emptyTextView.setVisibility(GONE);
            this.itemRecyclerView.setVisibility(VISIBLE);
        } else {
            this.emptyTextView.setVisibility(VISIBLE);
            this.itemRecyclerView.setVisibility(GONE);
        }
    }

    //購物籃開關動作
    enum BasketToggleAction {
        /**
         * OpenBasket raises the panel and turns the switch to 180 degrees. CloseBasket, and the
         * default branch, return it to the starting offset with rotation 0.
         */
        OpenBasket, CloseBasket
    }

    //前往購物車
    private void goToShoppingCart() {
        // With finishOnExit set, the shared ShoppingCartDataManager gets the GetShoppingCart flow
        // status and the activity finishes. The return keeps NavigationUtils from also opening a
        // cart screen.
        if (this.finishOnExit) {
            ShoppingCartDataManager.getInstance().setFlowStatus(ShoppingCartDataManager.FlowStatus.GetShoppingCart);
            this.activity.finish();
            return;
        }
        NavigationUtils.goToShoppingCart(this.getContext());
    }

    /**
     * 開啟關閉動畫
     *
     * @param action 開啟或關閉
     */
    private void animateItemLayout(final BasketToggleAction action) {
        // Closing animates the rotation back to 0, which is exactly what the click handlers test
        // for. Both moves end at a fixed position (closed: the starting offset of the
        // constructor), so a tap during a running animation still ends at rest.
        final int gap = DensityUtils.dpToPx(156.0F, this.getContext().getResources().getDisplayMetrics());
        // Starts at 0, which is the closed rotation, so only the open branch changes it.
        float rotation = 0.0F;
        int position;
        switch (action) {
            // Open target is gap minus the item area's current height. For example, a gap of 468px
            // and a height of 600px give -132, which lifts the panel 600px above its closed
            // offset. The height is read at tap time, so it follows the current layout.
            case OpenBasket:
                //往上移出整個主體高度，開關轉向
                position = gap - this.itemLayout.getHeight();
                rotation = 180.0F;
                break;
            case CloseBasket:
            default:
                position = gap;
                break;
        }
        // The shadow changes only when the item area finishes moving: visible after opening, gone
        // after closing. setListener replaces any listener that an earlier toggle left on this
        // view's animator.
        this.itemLayout.animate().setDuration(300L).translationY(position).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                shadowView.setVisibility(action == BasketToggleAction.OpenBasket ? View.VISIBLE : View.GONE);
            }
        }).start();
        // The switch row uses the same target and duration, so the two move together.
        this.switchLayout.animate().setDuration(300L).translationY(position).start();
        // Turns the switch to 180 or back to 0 over the same 300ms. The click handlers read this
        // rotation as the panel state.
        this.switchButton.animate().setDuration(300L).rotation(rotation).start();
    }

    /**
     * Read in the API0001 branch of refreshCalculation to choose between showing crmTagView and
     * discountTitleView.
     */
    private boolean isCrmMember = false;
    private TextView crmTagView;

    /**
     * Only sets the tag text from the level name. Whether the tag is visible is decided by the
     * next successful calculation.
     */
    public void setCrmMemberLevel(String levelText) {
        String text = this.getContext().getString(R.string.promotion_detail_crm_member_tag, MemberLevelHelper.getLevelName(this.getContext(), levelText));
        crmTagView.setText(text);
    }

    /**
     * Only stores the flag. It takes effect the next time refreshCalculation receives API0001.
     */
    public void setIsCrmMemberPromotion(boolean isCrmMember) {
        this.isCrmMember = isCrmMember;
    }

    //加入商品時並重新計算
    public final void addItem(BasketSalePageInfo basketItem, int promotionId, int skuId, int quantity, String skuProperty, double price) {
        final int itemSalePageId = basketItem.salePage.getSalePageId();
        final String picUrl = basketItem.salePage.getSalePageImageUrl();
        final String itemTitle = basketItem.salePage.getTitle();
        // With an empty list, the promotion and shop are set on the basket along with the first
        // entry. The shop is always the app's own, whatever shopId was given to setUp.
        if (this.basketState.basketItem.getSalePageList().isEmpty()) {
            //第一筆商品時一併設定檔次與商店
            this.basketState.basketItem.setPromotionId(promotionId);
            this.basketState.basketItem.setShopId(AppConfig.getInstance().getShopId());
            List<BasicBasketSalePageList> salePageList = this.basketState.basketItem.getSalePageList();
            BasicBasketSalePageList salePage = new BasicBasketSalePageList();
            salePage.setSalePageId(itemSalePageId);
            salePage.setSaleProductSKUId(skuId);
            salePage.setQty(quantity);
            salePage.setPrice(price);
            salePage.setSalePageImageUrl(picUrl);
            salePage.setSkuProperty(skuProperty);
            salePage.setTitle(itemTitle);
            // This branch does not touch itemExists. That is harmless because the size == 1 check
            // below handles the first item before itemExists is read.
            salePageList.add(salePage);
        } else {
            List<BasicBasketSalePageList> salePageList = this.basketState.basketItem.getSalePageList();
            if (salePageList != null) {
                boolean found = false;
                //同商品同規格只增加數量
                for (int index = 0; index < salePageList.size(); index++) {
                    // The int ids of the new item are widened to long for the comparison.
                    long existingSalePageId = salePageList.get(index).getSalePageId();
                    long existingSkuId = salePageList.get(index).getSaleProductSKUId();
                    if (existingSalePageId == itemSalePageId && existingSkuId == skuId) {
                        BasicBasketSalePageList existing = salePageList.get(index);
                        // For example, an entry for page 10 and SKU 5 with qty 2 becomes qty 5
                        // when qty 3 of the same pair is added. No new entry is created, and
                        // itemExists becomes true.
                        existing.setQty(existing.getQty() + quantity);
                        found = true;
                        break;
                    }
                }
                // Stored on the shared state and read below to choose how the adapter is notified.
                this.basketState.itemExists = found;
                if (!this.basketState.itemExists) {
                    BasicBasketSalePageList salePage = new BasicBasketSalePageList();
                    salePage.setSalePageId(itemSalePageId);
                    salePage.setSaleProductSKUId(skuId);
                    salePage.setQty(quantity);
                    salePage.setPrice(price);
                    salePage.setSalePageImageUrl(picUrl);
                    salePage.setSkuProperty(skuProperty);
                    salePage.setTitle(itemTitle);
                    salePageList.add(salePage);
                }
            }
        }
        // Gives the adapter a newly parsed, reversed list, so the newest entry is at position 0.
        this.adapter.items = this.getBasketItemList();
        this.refreshEmptyState();
        this.updateCartButton();
        this.refreshCalculation();
        //( 增加功能視覺重點 )當有資料筆只有一筆的時候刷新介面true，當刷新資料存在也不需要scroll
        if (this.getBasketItemList().size() == 1) {
            this.adapter.notifyDataSetChanged();
        } else if (this.basketState.itemExists) {
            this.adapter.notifyDataSetChanged();
        } else {
            // A new entry is at index 0 of the reversed list. The insertion is reported there and
            // the list scrolls back to show it.
            this.adapter.notifyItemInserted(0);
            this.itemRecyclerView.scrollToPosition(0);
        }

    }

    /**
     * Parses the basket JSON into CalculateBasketItem and serialises it again, so only the fields
     * that class maps are sent. The presenter reports back through the callback. API0001 fills the
     * result titles, API0009 forwards the message to the listener, and any other code changes
     * nothing.
     */
    public void refreshCalculation() {
        //將當前購物籃資料轉成計算用格式
        CalculateBasketItem calculateBasketItem = GsonProvider.gson.fromJson(this.basketState.getJson(), CalculateBasketItem.class);
        String jsonString = GsonProvider.gson.toJson(calculateBasketItem);
        //使用presenter計算結果
        this.basketPresenter.calculate
                (
                        new BasketCallback() {
                            @Override
                            public final void onCalculated(Basket basket) {
                                // When the return code matches no ApiReturnCode, findByName gives
                                // null and the result area stays as it was.
                                ApiReturnCode apiReturnCode = EnumUtils.findByName(basket.getReturnCode(), ApiReturnCode.values());
                                if (apiReturnCode != null) {
                                    switch (apiReturnCode) {
                                        case API0001:
                                            String discount = basket.getData().getPromotionDiscountTitle();
                                            String condition = basket.getData().getPromotionConditionTitle();
                                            discountTitleView.setText(discount);
                                            conditionTitleView.setText(condition);

                                            // For a CRM member promotion, the member tag replaces
                                            // the discount title. The condition title is shown in
                                            // both cases.
                                            if (isCrmMember) {
                                                crmTagView.setVisibility(View.VISIBLE);
                                                discountTitleView.setVisibility(View.GONE);
                                            } else {
                                                crmTagView.setVisibility(View.GONE);
                                                discountTitleView.setVisibility(View.VISIBLE);
                                            }
                                            break;
                                        case API0009: {
                                            // The listener is used without a null check, so it
                                            // must be set before a calculation can return API0009.
                                            itemClickListener.onShowMessage(basket.getMessage());
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                }
                            }
                        },

                        jsonString);
    }

    /**
     * The adapter and this layout share one listener. Set it before the first toggle tap or
     * calculation message.
     */
    public void setOnBasketItemClickListener(OnBasketItemClickListener listener) {
        this.adapter.listener = listener;
        this.itemClickListener = listener;
    }

    /**
     * Parses the basket JSON on each call, so the list and its entries are new objects. The order
     * is reversed: stored A, B, C comes back as C, B, A. A null parse result gives an empty list.
     */
    public List<BasicBasketSalePageList> getBasketItemList() {
        BasicBasketItem item = GsonProvider.gson.fromJson(this.basketState.getJson(), BasicBasketItem.class);
        List<BasicBasketSalePageList> list = new ArrayList<>();
        if (item == null) {
            return list;
        }
        //將json生成list，使資料反向 (最近選擇的商品在主體顯示第一筆)
        for (int i = 0; i < item.getSalePageList().size(); i++) {
            list.add(0, item.getSalePageList().get(i));
        }
        return list;
    }

    /**
     * Collects distinct sale page ids regardless of SKU, so two SKUs of one page give a single id.
     * A null parse result gives an empty set.
     */
    public Set<Long> getBasketSalePageIds() {
        BasicBasketItem item = GsonProvider.gson.fromJson(this.basketState.getJson(), BasicBasketItem.class);
        Set<Long> map = new HashSet<>();
        if (item == null) {
            return map;
        }
        for (int i = 0; i < item.getSalePageList().size(); i++) {
            map.add(item.getSalePageList().get(i).getSalePageId());
        }
        return map;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the slide and rotation animations left running when the view leaves the window.
        this.itemLayout.animate().cancel();
        this.switchLayout.animate().cancel();
        this.switchButton.animate().cancel();
        // Empties the presenter's cached items together with the view's detachment.
        this.basketPresenter.cache.items.clear();
    }

    /**
     * OnBasketItemClickListener
     */
    public interface OnBasketItemClickListener {

        /**
         * Called by both toggles just before the open animation.
         */
        void onBasketOpened();

        void onItemQuantityChanged(long salePageId, long skuId, int position);

        void onItemRemoved(long skuId);

        void onCheckout();

        /**
         * Receives the message of an API0009 calculation result.
         */
        void onShowMessage(String message);

        void onShowError(String message);

    }
}
