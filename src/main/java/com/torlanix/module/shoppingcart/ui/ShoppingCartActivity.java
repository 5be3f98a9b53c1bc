/*
 * Hosts the cart's steps in one content frame and serves them the cart through ShoppingCartHost.
 * The getters return the two extra-purchase controllers. Loading and recalculating are forwarded
 * to the inherited loadCart and fetchCart, and the first step's stop goes to clearRequests.
 * onCreate builds the controllers, checks the member and, on a fresh start only, sets the flow
 * status before showing CheckSalePageFragment.
 */
package com.torlanix.module.shoppingcart.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.torlanix.base.views.dialog.DialogHelper;
import com.torlanix.cart.ShoppingCartDataManager;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.contract.ShoppingCartControl;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraController;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.PurchaseExtraController;
import com.torlanix.shoppingcart.ShoppingCartCallback;

/**
 * The shopping cart: its steps, starting with the check of the cart's sale pages, take turns in the
 * content frame.
 */
public final class ShoppingCartActivity extends ShoppingCartBaseActivity implements ShoppingCartHost {
    private BuyExtraController buyExtraController;
    private PurchaseExtraController purchaseExtraController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoppingcart_activity);
        // The action bar can be null when the theme has none; the up arrow is then not set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The controllers are rebuilt on every create, including after recreation, so the restored
        // fragments get live controllers from the getters.
        buyExtraController = new BuyExtraController(this, getBuyExtraPresenter());
        purchaseExtraController = new PurchaseExtraController(this, getCheckSalePagePresenter());

        // A member who still has to fill in the member data is told so before checking out.
        cartRepository.checkPhantomMember((message, isPhantomMember) -> DialogHelper.showMessage(this, message, null));

        // After recreation the FragmentManager restores the frame's fragment itself, so replacing
        // it again would restart the flow.
        if (savedInstanceState == null) {
            // A cart that is opened shows the server's cart as it is now.
            ShoppingCartDataManager.getInstance().setFlowStatus(ShoppingCartDataManager.FlowStatus.GetShoppingCart);
            // No back stack entry is added: pressing back on this first step leaves the activity.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.shoppingcart_content_frame, CheckSalePageFragment.newInstance(false))
                    .commit();
        }
    }

    @Override
    public BuyExtraController getBuyExtraController() {
        return buyExtraController;
    }

    @Override
    public PurchaseExtraController getPurchaseExtraController() {
        return purchaseExtraController;
    }

    @Override
    public void loadShoppingCart(ShoppingCartCallback callback) {
        loadCart(callback);
    }

    @Override
    public void calculateShoppingCart(ShoppingCartCallback callback, ShoppingCartControl failed) {
        fetchCart(callback, failed);
    }

    @Override
    public void onCheckSalePageStop() {
        clearRequests();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like back, so it pops a pushed step before it closes the cart.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
