/*
 * Shows at most one bottom-bar control for a product page, picked from the bound sale page and its
 * status. Each setter stores its value and calls update, which hides all four views and then
 * reveals one: the share-to-buy or add-to-cart button for Normal, the calendar button for NoStart,
 * or a status text otherwise. Nothing shows until both bind and setStatus have run, so the setters
 * may be called in any order. Share and calendar clicks go to the listener, while the add-to-cart
 * button gets its own callback through bind.
 */
package com.torlanix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.data.status.SalePageStatus;
import com.torlanix.product.addshoppingcart.ShoppingCartAddShoppingCartBtn;

/**
 * The product page's bottom bar, by the sale page's status: on sale, the add-to-cart button (or,
 * for a page sold only after a share that has not been shared yet, the share-to-buy button; a
 * hidden page is not shared); not started yet, the add-to-calendar button; sold out, closed or
 * unlisted, the reason.
 */
public final class ProductBottomButton extends LinearLayout {

    /**
     * Receives only the share and calendar clicks; add-to-cart clicks never reach this interface.
     */
    public interface ButtonListener {
        void onShareToBuyClick();

        void onAddToCalendarClick();
    }

    private final AddShoppingCartButton addToCartButton;
    private final Button shareToBuyButton;
    private final Button calendarButton;
    private final TextView statusText;
    /**
     * May be null or set after construction; the click lambdas read it at click time, so a
     * listener set late still works and a null one makes the click do nothing.
     */
    private ButtonListener listener;
    private SalePageWrapper wrapper;
    private SalePageStatus status;
    private boolean isShared;
    private boolean isHiddenSalePage;

    public ProductBottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.product_bottom_button, this, true);
        addToCartButton = findViewById(R.id.product_bottom_button_add_to_cart);
        shareToBuyButton = findViewById(R.id.product_bottom_button_share_to_buy);
        calendarButton = findViewById(R.id.product_bottom_button_calendar);
        statusText = findViewById(R.id.product_bottom_button_status);
        shareToBuyButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onShareToBuyClick();
            }
        });
        calendarButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAddToCalendarClick();
            }
        });
        // Runs while wrapper and status are still null, so it only hides every control.
        update();
    }

    public void setOnButtonClickListener(ButtonListener listener) {
        this.listener = listener;
    }

    public void bind(SalePageWrapper wrapper, ShoppingCartAddShoppingCartBtn.AddShoppingCartCallback callback) {
        this.wrapper = wrapper;
        // The add-to-cart button gets the page and callback before update decides whether that
        // button is visible.
        addToCartButton.bind(wrapper, callback);
        update();
    }

    public void setStatus(SalePageStatus status) {
        this.status = status;
        update();
    }

    public void setIsShared(boolean isShared) {
        this.isShared = isShared;
        update();
    }

    public void setIsHiddenSalePage(boolean isHiddenSalePage) {
        this.isHiddenSalePage = isHiddenSalePage;
        update();
    }

    private void update() {
        addToCartButton.setVisibility(GONE);
        shareToBuyButton.setVisibility(GONE);
        calendarButton.setVisibility(GONE);
        statusText.setVisibility(GONE);
        // Without both a page and a status the bar stays empty, because all four views were just
        // hidden.
        if (wrapper == null || status == null) {
            return;
        }
        switch (status) {
            case Normal:
                // Share-to-buy appears only when the page needs a share, the user has not shared,
                // and the page is not hidden. For example, a shared page or a hidden page falls
                // through to add-to-cart.
                if (wrapper.isShareToBuy() && !isShared && !isHiddenSalePage) {
                    shareToBuyButton.setVisibility(VISIBLE);
                } else {
                    addToCartButton.setVisibility(VISIBLE);
                }
                break;
            case NoStart:
                calendarButton.setVisibility(VISIBLE);
                break;
            case SoldOut:
                show(R.string.btn_label_soldout);
                break;
            // Any other status, such as a closed or unlisted page, shows the generic not-available
            // text.
            default:
                show(R.string.salepage_not_available);
                break;
        }
    }

    private void show(int textRes) {
        statusText.setText(textRes);
        statusText.setVisibility(View.VISIBLE);
    }
}
