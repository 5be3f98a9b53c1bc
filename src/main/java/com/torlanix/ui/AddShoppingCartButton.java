package com.torlanix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.torlanix.R;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.navigation.target.LinkTarget;
import com.torlanix.base.utils.navigation.NavigationUtils;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.link.AppLogger;
import com.torlanix.product.addshoppingcart.ShoppingCartAddShoppingCartBtn;
import com.torlanix.ui.cart.AddToCartContract;
import com.torlanix.ui.cart.SalePageAddToCart;
import com.torlanix.ui.cart.SalePageCartRepository;

/**
 * A button that adds its sale page to the cart through SalePageAddToCart: a page without SKU is
 * added at once, a page with SKUs opens the SKU selector of the callback. Its type says whether
 * it only adds (Add) or buys at once (Buy: once added, the cart opens). Without a bound sale page
 * it fetches the page first.
 */
public class AddShoppingCartButton extends AppCompatButton implements AddToCartContract.CartView {

    /**
     * What SalePageAddToCart asks of the button it adds for.
     */
    public interface Options {
        boolean shouldFetchSalePage();

        String getGaCategory();

        String getGaNoSkuAction();

        String getGaSkuAction();

        boolean isBuyNow();
    }

    /**
     * Told when a sale page has been added to the cart.
     */
    public interface OnAddToCartListener {
        void onAddedToCart(SalePageWrapper salePageWrapper);
    }

    /**
     * What the button does once the sale page is in the cart.
     */
    public abstract static class ButtonType {
        public abstract boolean isBuyNow();

        public abstract int getTextRes();

        public static final class Add extends ButtonType {
            @Override
            public boolean isBuyNow() {
                return false;
            }

            @Override
            public int getTextRes() {
                return R.string.btn_label_add_to_cart;
            }
        }

        public static final class Buy extends ButtonType {
            @Override
            public boolean isBuyNow() {
                return true;
            }

            @Override
            public int getTextRes() {
                return R.string.btn_label_buy_now;
            }
        }
    }

    private final SalePageCartRepository cartApi = new SalePageCartRepository();
    private final SalePageAddToCart salePageAddToCart = new SalePageAddToCart(new ButtonOptions(), this, cartApi);
    private ButtonType buttonType = new ButtonType.Add();
    private ShoppingCartAddShoppingCartBtn.AddShoppingCartCallback callback;

    public AddShoppingCartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(buttonType.getTextRes());
        setOnClickListener(this::onButtonClick);
    }

    public void setButtonType(ButtonType buttonType) {
        this.buttonType = buttonType;
        setText(buttonType.getTextRes());
    }

    /**
     * The sale page to add, and who opens its SKU selector.
     */
    public void bind(SalePageWrapper wrapper, ShoppingCartAddShoppingCartBtn.AddShoppingCartCallback callback) {
        this.cartApi.salePageWrapper = wrapper;
        this.salePageAddToCart.setSalePageId(wrapper.getSalePageId());
        this.callback = callback;
    }

    private void onButtonClick(View v) {
        salePageAddToCart.addToCart();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cartApi.clear();
    }

    /**
     * The button's answers to SalePageAddToCart.
     */
    private final class ButtonOptions implements Options {
        @Override
        public boolean shouldFetchSalePage() {
            return cartApi.salePageWrapper == null;
        }

        @Override
        public String getGaCategory() {
            return getContext().getString(R.string.ga_category_shoppingcart);
        }

        @Override
        public String getGaNoSkuAction() {
            return getContext().getString(R.string.ga_addshoppingcart_nosku_action);
        }

        @Override
        public String getGaSkuAction() {
            return getContext().getString(R.string.ga_addshoppingcart_sku_action);
        }

        @Override
        public boolean isBuyNow() {
            return buttonType.isBuyNow();
        }
    }

    @Override
    public void showMessage(int messageRes) {
        AppLogger.showToast(getContext(), getContext().getString(messageRes));
    }

    @Override
    public void showError(String message) {
        setEnabled(true);
        AppLogger.showToast(getContext(), message);
    }

    @Override
    public void showReturnCodeError(ReturnCode returnCode) {
        AppLogger.showToast(getContext(), returnCode.Message);
    }

    @Override
    public void showSkuSelector(SalePageWrapper salePageWrapper, Options options) {
        if (callback != null) {
            callback.showSkuSelector(salePageWrapper);
        }
    }

    /**
     * A buy-now add keeps the button off until it ends.
     */
    @Override
    public void onAddToCartRequested() {
        if (buttonType.isBuyNow()) {
            setEnabled(false);
        }
    }

    @Override
    public void onAddedToCart(SalePageWrapper salePageWrapper, Options options) {
        setEnabled(true);
        if (options.isBuyNow()) {
            LinkTarget cart = NavigationUtils.shoppingCart();
            if (cart != null) {
                cart.launch(getContext());
            }
        }
    }

    @Override
    public void onBuyNowFailed() {
        setEnabled(true);
    }

    @Override
    public void trackAddToCart(String category, String action, String label) {
        AnalyticsTracker.sendEvent(category, action, label);
    }

    @Override
    public void sendGaEvent(int categoryRes, int actionRes, int labelRes) {
        Context context = getContext();
        AnalyticsTracker.sendEvent(context.getString(categoryRes), context.getString(actionRes), context.getString(labelRes));
    }
}
