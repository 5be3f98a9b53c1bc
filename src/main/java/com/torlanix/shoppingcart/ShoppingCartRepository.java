/*
 * Fetches the shopping cart and the phantom-member status through the given ApiCaller, reporting
 * results to callbacks from inside the subscribers. loadCart first stores the raw JSON in the
 * ShoppingCartDataManager singleton, then parses it into a ShoppingCartV4 that replaces the cart
 * field and is passed to the callback, so the field always holds the last loaded cart. Both
 * methods are asynchronous, and the cart field is not updated until a response arrives.
 */
package com.torlanix.shoppingcart;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiCaller;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.cart.ShoppingCartDataManager;
import com.torlanix.data.GsonProvider;
import com.torlanix.data.model.memberzone.PhantomMember;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * Loads the shopping cart and checks whether the member is a phantom member.
 */
public final class ShoppingCartRepository {
    private ApiCaller apiClient;
    /**
     * Package-private; it starts as the constructor's cart and is overwritten by each successful
     * loadCart.
     */
    ShoppingCartV4 cart;

    public ShoppingCartRepository(ApiCaller apiCaller, ShoppingCartV4 cart) {
        apiClient = apiCaller;
        this.cart = cart;
    }

    public final void loadCart(final ShoppingCartCallback callback) {
        apiClient.call(TorlaNixApiClient.getShoppingCart(
                AppConfig.getInstance().getShopId(), AppConfig.getVersionName())
                .subscribeWith(new ApiSubscriber<String>() {
                    @Override
                    public void onNext(String shoppingCartV4Json) {
                        // The raw JSON is stored before parsing, so the shared manager is updated
                        // even when the callback is null.
                        ShoppingCartDataManager.getInstance().setShoppingCartData(shoppingCartV4Json);
                        JsonElement cartJson = new JsonParser().parse(shoppingCartV4Json);
                        cart = GsonProvider.gson.fromJson(cartJson, ShoppingCartV4.class);
                        // A null callback is allowed; the loaded cart is still kept in the field.
                        if (callback != null) {
                            callback.onCartLoaded(cart);
                        }
                    }
                }));
    }

    /**
     * Notifies the callback only when the member is a phantom member; errors are ignored.
     */
    public final void checkPhantomMember(final MemberCheckCallback callback) {
        apiClient.call(TorlaNixApiClient.checkPhantomMember().subscribeWith(new ApiSubscriber<PhantomMember>() {
            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onNext(PhantomMember phantomMember) {
                if (phantomMember.Data) {
                    // The callback is not null-checked here as it is in loadCart, so a non-null
                    // one is required, and it is only ever called with true.
                    callback.onMemberCheck(phantomMember.Message, true);
                }
            }
        }));
    }

    public interface MemberCheckCallback {
        void onMemberCheck(String message, boolean isPhantomMember);
    }
}
