/*
 * Opens the shared SKU dialog for one sale page and turns a confirmed SKU and quantity into a
 * basket item that a BasketPresenter adds. Only a success return code closes the dialog and posts
 * the two events. Any other code, or a failed call, shows a toast and leaves the dialog open so
 * the shopper can choose again.
 */
package com.torlanix.module.promotion.ui.basket;

import android.app.Activity;

import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.promotion.basket.item.BasicBasketSalePageList;
import com.torlanix.data.model.salepage.SalePageSku;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.event.BasketSkuEvent;
import com.torlanix.event.ShoppingCartRefreshEvent;
import com.torlanix.link.AppLogger;
import com.torlanix.module.promotion.R;
import com.torlanix.product.sku.SkuDialog;

import de.greenrobot.event.EventBus;

/**
 * The SKU picker of a promotion page: the SKU and quantity picked go into the cart, then the page
 * hears of it (ShoppingCartRefreshEvent, then BasketSkuEvent) and puts them into its basket.
 */
public final class BasketSkuPicker {

    private BasketSkuPicker() {
    }

    public static void show(final Activity activity, final SalePageWrapper salePage, final BasketItemListener listener) {
        // One presenter per dialog, shared by every confirm made before the dialog closes.
        final BasketPresenter presenter = new BasketPresenter(activity);
        new SkuDialog(activity, salePage, null, R.string.btn_label_sku_add_to_promote_detail_basket,
                new SkuDialog.OnSkuConfirmListener() {
                    @Override
                    public void onSkuConfirmed(final SkuDialog dialog, final SalePageSku sku, final int qty) {
                        // The item carries just the sale page id, SKU id and quantity the dialog
                        // returned.
                        BasicBasketSalePageList item = new BasicBasketSalePageList();
                        item.setSalePageId(salePage.getSalePageId());
                        item.setSaleProductSKUId(sku.SaleProductSKUId);
                        item.setQty(qty);
                        presenter.add(item, listener, new BasketPresenter.AddCallback() {
                            @Override
                            public void onAdded(ReturnCode returnCode) {
                                // The server's code string is compared with the enum's name, so
                                // any code other than API0001 counts as a refusal and the server's
                                // Message is shown.
                                if (!ApiReturnCode.API0001.name().equals(returnCode.ReturnCode)) {
                                    AppLogger.showToast(activity, returnCode.Message);
                                    return;
                                }
                                dialog.dismiss();
                                EventBus.getDefault().post(new ShoppingCartRefreshEvent());
                                // The price goes out as a double taken from the SKU's BigDecimal,
                                // along with the page title for display.
                                EventBus.getDefault().post(new BasketSkuEvent(sku.SaleProductSKUId, qty,
                                        sku.Price.doubleValue(), sku.PropertyNameSet, salePage.getTitle()));
                            }

                            @Override
                            public void onFailed(String message) {
                                // A failure with no return code: the message is shown and the
                                // dialog stays open.
                                AppLogger.showToast(activity, message);
                            }
                        });
                    }
                }).show();
    }
}
