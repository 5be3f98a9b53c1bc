package com.torlanix.product.sku;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.torlanix.R;
import com.torlanix.base.navigation.target.LinkTarget;
import com.torlanix.base.utils.navigation.NavigationUtils;
import com.torlanix.cart.ShoppingCartDataManager;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepage.SalePageSku;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.link.AppLogger;
import com.torlanix.ui.AddShoppingCartButton;
import com.torlanix.ui.cart.SalePageCartRepository;

/**
 * Creates the SKU dialog of a sale page whose confirm button adds the chosen SKU to the cart.
 * Once it is in, the held cart is marked for reload and the dialog closes.
 */
public final class SkuDialogFactory {

    private SkuDialogFactory() {
    }

    /**
     * The dialog of the product page: the button type says what follows the add (Add shows the
     * success message, Buy also opens the cart).
     *
     * @param selectedSku the SKU chosen when the dialog opens; null for none.
     * @param onDismissListener told when the dialog closes; may be null.
     */
    public static Dialog create(final Activity activity, SalePageWrapper wrapper, final AddShoppingCartButton.ButtonType buttonType,
            SalePageSku selectedSku, DialogInterface.OnDismissListener onDismissListener) {
        return create(activity, wrapper, buttonType.getTextRes(), selectedSku, onDismissListener, addedWrapper -> {
            AppLogger.showToast(activity, activity.getString(R.string.add_cart_success));
            if (buttonType.isBuyNow()) {
                LinkTarget cart = NavigationUtils.shoppingCart();
                if (cart != null) {
                    cart.launch(activity);
                }
            }
        });
    }

    /**
     * The dialog of a screen that is told of the add through its listener.
     */
    public static Dialog create(Activity activity, SalePageWrapper wrapper, AddShoppingCartButton.OnAddToCartListener listener,
            SalePageSku selectedSku, DialogInterface.OnDismissListener onDismissListener) {
        return create(activity, wrapper, R.string.btn_label_add_to_cart, selectedSku, onDismissListener, listener);
    }

    private static Dialog create(final Activity activity, SalePageWrapper wrapper, int confirmTextRes, SalePageSku selectedSku,
            DialogInterface.OnDismissListener onDismissListener, AddShoppingCartButton.OnAddToCartListener onAdded) {
        final SalePageCartRepository cartApi = new SalePageCartRepository();
        SkuDialog dialog = new SkuDialog(activity, wrapper, selectedSku, confirmTextRes, (skuDialog, sku, qty) ->
                cartApi.addToCart(wrapper, sku.SaleProductSKUId, qty, new SalePageCartRepository.AddToCartCallback() {
                    @Override
                    public void onAdded(SalePageWrapper addedWrapper) {
                        ShoppingCartDataManager.getInstance().setFlowStatus(ShoppingCartDataManager.FlowStatus.GetShoppingCart);
                        skuDialog.dismiss();
                        onAdded.onAddedToCart(addedWrapper);
                    }

                    @Override
                    public void onReturnCode(ReturnCode returnCode) {
                        AppLogger.showToast(activity, returnCode.Message);
                    }

                    @Override
                    public void onFailure(String message) {
                        AppLogger.showToast(activity, message);
                    }
                }));
        dialog.setOnDismissListener(dialogInterface -> {
            cartApi.clear();
            if (onDismissListener != null) {
                onDismissListener.onDismiss(dialogInterface);
            }
        });
        return dialog;
    }
}
