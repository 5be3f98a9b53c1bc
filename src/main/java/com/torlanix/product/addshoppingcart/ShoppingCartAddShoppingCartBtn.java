package com.torlanix.product.addshoppingcart;

import android.content.Context;
import android.util.AttributeSet;

import com.torlanix.R;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.data.status.SalePageStatus;
import com.torlanix.ui.AddShoppingCartButton;

/**
 * The product page's button when the page is opened from the shopping cart: it buys at once (the
 * sale page goes into the cart and the cart opens again). It can be pressed only while the sale
 * page is on sale.
 */
public final class ShoppingCartAddShoppingCartBtn extends AddShoppingCartButton {

    /**
     * Opens the SKU selector of a sale page with SKUs.
     */
    public interface AddShoppingCartCallback {
        void showSkuSelector(SalePageWrapper wrapper);
    }

    /**
     * Told each time the button asks the cart to add its sale page.
     */
    public interface OnAddShoppingCartListener {
        void onAddShoppingCart();
    }

    private OnAddShoppingCartListener onAddShoppingCartListener;

    public ShoppingCartAddShoppingCartBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonType(new ButtonType.Buy());
    }

    public void setOnAddShoppingCartListener(OnAddShoppingCartListener listener) {
        this.onAddShoppingCartListener = listener;
    }

    public void setStatus(SalePageStatus status) {
        setEnabled(status == SalePageStatus.Normal);
        if (status == SalePageStatus.SoldOut) {
            setText(R.string.btn_label_soldout);
        } else if (status == SalePageStatus.NoStart) {
            setText(R.string.salepage_not_start);
        } else if (status == SalePageStatus.IsClosed || status == SalePageStatus.UnListing) {
            setText(R.string.salepage_not_available);
        } else {
            setText(R.string.btn_label_add_to_cart);
        }
    }

    @Override
    public void onAddToCartRequested() {
        super.onAddToCartRequested();
        if (onAddShoppingCartListener != null) {
            onAddShoppingCartListener.onAddShoppingCart();
        }
    }
}
