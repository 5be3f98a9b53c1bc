/*
 * Builds the cart's first-step list rows from one ShoppingCartV4 answer, with one build method per
 * section: top count, notices, promotions, grouped sale pages with subtotals, unavailable sale
 * pages, summary and bottom link. Each build method returns a new list that the caller can place
 * in any order. The constructor reads the cart data, app context and section spacing once, and
 * every later call shares them. formatPrice is static, so the subtotal row here and other screens
 * print amounts the same way.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import android.app.Activity;
import android.content.Context;

import com.torlanix.AppContextHolder;
import com.torlanix.base.utils.display.DensityUtils;
import com.torlanix.base.utils.price.PriceFormat;
import com.torlanix.base.utils.session.AppSessionHolder;
import com.torlanix.cart.ShoppingCartItem;
import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.data.model.shoppingcart.v4.SalePagePromotionList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.shoppingcart.SalePageListItem;
import com.torlanix.shoppingcart.SalePageListItemBasic;
import com.torlanix.shoppingcart.SalePageListItemWithSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the rows of the cart's first step from one cart answer, section by section.
 */
public final class ShoppingCartItemFactory {

    public final ShoppingCartV4 shoppingCart;
    /**
     * Taken once from the cart. Every build method dereferences it without a check, so they need a
     * cart whose data is set; only hasShippingArea allows null.
     */
    private final ShoppingCartData data;
    private final Context context;
    /**
     * 10 dp converted to pixels with the app context's display metrics. It is the top spacing of
     * the summary and bottom rows.
     */
    private final int sectionSpacing;

    public ShoppingCartItemFactory(ShoppingCartV4 shoppingCart) {
        this.shoppingCart = shoppingCart;
        this.data = shoppingCart.getShoppingCartData();
        this.context = AppContextHolder.getContext();
        this.sectionSpacing = DensityUtils.dpToPx(10f, context.getResources().getDisplayMetrics());
    }

    /**
     * The amount with the currency symbol, as the cart shows prices.
     */
    public static String formatPrice(double amount) {
        PriceFormat format = AppSessionHolder.getInstance().format(amount);
        // Set on the format returned for this amount before toString, so the text includes the
        // currency symbol.
        format.showSymbol = true;
        return format.toString();
    }

    public boolean hasShippingArea() {
        // False when the data is null or its shipping area list is empty.
        return data != null && !data.getShippingAreaList().isEmpty();
    }

    public List<ShoppingCartItem> buildTopItems() {
        List<ShoppingCartItem> items = new ArrayList<>();
        items.add(new CartTextItem(CartTextItem.TYPE_TOP,
                context.getString(R.string.shoppingcart_top_count, data.getTotalSalePageCount()), 0));
        return items;
    }

    public List<ShoppingCartItem> buildNoticeItems() {
        List<ShoppingCartItem> items = new ArrayList<>();
        for (String notice : data.getNoticeList()) {
            items.add(new CartTextItem(CartTextItem.TYPE_NOTICE, notice, 0));
        }
        return items;
    }

    public List<ShoppingCartItem> buildPromotionItems(Activity activity) {
        List<ShoppingCartItem> items = new ArrayList<>();
        // Same 10 dp as sectionSpacing, but converted with the activity's display metrics instead
        // of the app context's.
        int spacing = DensityUtils.dpToPx(10f, activity.getResources().getDisplayMetrics());
        for (SalePagePromotionList promotion : data.getPromotionList()) {
            // Only the first promotion row is set apart from the rows above it.
            items.add(new CartPromotionItem(promotion, items.isEmpty() ? spacing : 0));
        }
        return items;
    }

    /**
     * The sale pages of each group, each group closed by its subtotal.
     */
    public List<ShoppingCartItem> buildSalePageItems() {
        List<ShoppingCartItem> items = new ArrayList<>();
        for (SalePageGroupList group : data.getSalePageGroupList()) {
            // Reset for each group, so a subtotal covers only its own sale pages. For example,
            // pages paying 120.5 and 79.5 give 200, shown through formatPrice in the group's end
            // row.
            double subtotal = 0;
            for (SalePageList salePage : group.getSalePageList()) {
                items.add(new SalePageItem(salePage, false, salePage.getSelectedDeliveryPeriod()));
                subtotal += salePage.getTotalPayment();
            }
            // A group with no sale pages adds no rows at all, not even a subtotal of 0.
            if (!group.getSalePageList().isEmpty()) {
                items.add(new CartTextItem(CartTextItem.TYPE_SALE_PAGE_END,
                        context.getString(R.string.shoppingcart_group_subtotal, formatPrice(subtotal)), 0));
            }
        }
        return items;
    }

    /**
     * The sale pages that can't be checked out as they are: sold out (10004), not shippable the
     * chosen way (10007) and purchase-extra pages under their threshold (10020), closed by a note.
     */
    public List<ShoppingCartItem> buildUnavailableItems() {
        List<ShoppingCartItem> items = new ArrayList<>();
        List<SalePageList> soldOut = data.getSoldoutSalePageList();
        // The index passed to each row restarts at 0 in each of the three loops, so it gives the
        // position within its own list, not within items.
        for (int i = 0; i < soldOut.size(); i++) {
            items.add(new SalePageListItem(soldOut.get(i), i));
        }
        List<SalePageList> unMapping = data.getUnMappingCheckoutSalePageList();
        for (int i = 0; i < unMapping.size(); i++) {
            items.add(new SalePageListItemWithSource(unMapping.get(i), unMapping.get(i).getSaleProductShippingTypeDef(), i));
        }
        List<SalePageList> underThreshold = data.getUnReachPurchaseExtraAmountThresholdSalePageList();
        for (int i = 0; i < underThreshold.size(); i++) {
            items.add(new SalePageListItemBasic(underThreshold.get(i), i));
        }
        // The footer note is added only when at least one of the three lists gave a row; with
        // none, the section is empty.
        if (!items.isEmpty()) {
            items.add(new CartTextItem(CartTextItem.TYPE_UNAVAILABLE_END,
                    context.getString(R.string.shoppingcart_unavailable_footer), 0));
        }
        return items;
    }

    public List<ShoppingCartItem> buildSummaryItems() {
        List<ShoppingCartItem> items = new ArrayList<>();
        // The single summary row receives the whole cart data rather than values picked out here.
        items.add(new CartSummaryItem(data, sectionSpacing));
        return items;
    }

    public List<ShoppingCartItem> buildBottomItems() {
        List<ShoppingCartItem> items = new ArrayList<>();
        items.add(new CartTextItem(CartTextItem.TYPE_BOTTOM, context.getString(R.string.shoppingcart_shop_more), sectionSpacing));
        return items;
    }
}
