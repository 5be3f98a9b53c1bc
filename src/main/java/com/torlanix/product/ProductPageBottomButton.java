package com.torlanix.product;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.data.status.SalePageStatus;
import com.torlanix.product.addshoppingcart.ShoppingCartAddShoppingCartBtn;
import com.torlanix.ui.ProductBottomButton;

/**
 * The product page's bottom area. The page inflates one of its two stubs: the bottom bar of a
 * page opened from a list or a link (productBottomButton), or the add-to-cart button of a page
 * opened from the cart (addShoppingCartButton); the other stays null. Each call goes to the one
 * inflated.
 */
public final class ProductPageBottomButton extends FrameLayout {
    public ProductBottomButton productBottomButton;
    public ShoppingCartAddShoppingCartBtn addShoppingCartButton;

    public ProductPageBottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(SalePageWrapper wrapper, ShoppingCartAddShoppingCartBtn.AddShoppingCartCallback callback) {
        if (productBottomButton != null) {
            productBottomButton.bind(wrapper, callback);
        }
        if (addShoppingCartButton != null) {
            addShoppingCartButton.bind(wrapper, callback);
        }
    }

    public void setStatus(SalePageStatus status) {
        if (productBottomButton != null) {
            productBottomButton.setStatus(status);
        }
        if (addShoppingCartButton != null) {
            addShoppingCartButton.setStatus(status);
        }
    }

    /**
     * A page opened from the cart is bought as it is, so only the bottom bar cares whether it was
     * shared.
     */
    public void setIsShared(boolean isShared) {
        if (productBottomButton != null) {
            productBottomButton.setIsShared(isShared);
        }
    }

    public void setIsHiddenSalePage(boolean isHiddenSalePage) {
        if (productBottomButton != null) {
            productBottomButton.setIsHiddenSalePage(isHiddenSalePage);
        }
    }
}
