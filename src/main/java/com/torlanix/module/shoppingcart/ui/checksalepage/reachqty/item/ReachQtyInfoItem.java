package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item;

import com.torlanix.data.model.shoppingcart.v4.SalePagePromotionList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

/**
 * The cart's progress toward the promotion: how many pieces the cart holds and what it still
 * lacks. cart is null while the cart is not available.
 */
public final class ReachQtyInfoItem implements ReachQtyItem {
    public static final int TYPE = 1;

    private final int promotionId;
    public ShoppingCartV4 cart;

    public ReachQtyInfoItem(int promotionId, ShoppingCartV4 cart) {
        this.promotionId = promotionId;
        updateCart(cart);
    }

    public void updateCart(ShoppingCartV4 cart) {
        this.cart = cart != null && cart.getShoppingCartData() != null ? cart : null;
    }

    /**
     * The cart's entry of this promotion, or null when none of the cart's sale pages takes part.
     */
    public SalePagePromotionList getPromotion() {
        if (cart == null) {
            return null;
        }
        for (SalePagePromotionList promotion : cart.getShoppingCartData().getPromotionList()) {
            if (promotion.getPromotionId() == promotionId) {
                return promotion;
            }
        }
        return null;
    }

    @Override
    public int getViewType() {
        return TYPE;
    }
}
