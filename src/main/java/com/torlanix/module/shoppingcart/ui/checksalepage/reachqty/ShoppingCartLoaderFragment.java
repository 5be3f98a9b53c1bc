/*
 * Base fragment that fetches the cart for the current shop and app version, stores the raw JSON in
 * ShoppingCartDataManager, parses it into a ShoppingCartV4 and hands it to a callback. Its own
 * subscriptions are cleared on stop, which drops any pending result.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiCaller;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.cart.ShoppingCartDataManager;
import com.torlanix.shoppingcart.ShoppingCartCallback;
import com.torlanix.data.GsonProvider;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.retrofit.TorlaNixApiClient;

public class ShoppingCartLoaderFragment extends BaseFragment {
    private ApiCaller disposables = new ApiCaller();
    private ShoppingCartV4 cart;

    /**
     * The JSON is stored before parsing, so the manager holds it even if parsing throws. A null
     * callback still loads and stores the cart.
     */
    public final void loadCart(final ShoppingCartCallback callback) {
        disposables.add(TorlaNixApiClient.getShoppingCart(AppConfig.getInstance().getShopId(), AppConfig.getVersionName()).subscribeWith(new ApiSubscriber<String>() {
            @Override
            public void onNext(String cartJson) {
                ShoppingCartDataManager.getInstance().setShoppingCartData(cartJson);
                JsonElement jsonElement = new JsonParser().parse(cartJson);
                cart = GsonProvider.gson.fromJson(jsonElement, ShoppingCartV4.class);
                if (callback != null) {
                    callback.onCartLoaded(cart);
                }
            }
        }));
    }

    @Override public void onStop() {
        super.onStop();
        disposables.compositeDisposable.clear();
    }
}
