/*
 * Base activity for cart screens. onCreate builds the two buy-extra presenters on one shared
 * repository and builds the cart repository. The activity then loads the cart, shop shipping and
 * the raw cart payload from the API. fetchCart sends the payload stored by the last successful
 * fetch, stores the new one, parses it into ShoppingCartV4, keeps it in shoppingCart and hands it
 * to the callback. All requests go into one ApiCaller that onStop and clearRequests clear.
 * Concrete screens extend this abstract class.
 */
package com.torlanix.module.shoppingcart.ui;

import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torlanix.activity.ActivityBase;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiCaller;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.GsonProvider;
import com.torlanix.data.model.shoppingcart.buyextra.SalePage;
import com.torlanix.data.model.shoppingcart.v4.ShopShipping;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.module.shoppingcart.contract.ShopShippingCallback;
import com.torlanix.module.shoppingcart.contract.ShoppingCartControl;
import com.torlanix.module.shoppingcart.contract.ShoppingCartDataProvider;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraDataTransferHelper;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraPresenter;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraRepository;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.CheckSalePageBuyExtraPresenter;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.shoppingcart.ShoppingCartCallback;
import com.torlanix.cart.ShoppingCartDataManager;
import com.torlanix.shoppingcart.ShoppingCartRepository;
import com.torlanix.analytics.ImpressionTracker;

public abstract class ShoppingCartBaseActivity extends ActivityBase implements ShoppingCartDataProvider, ShoppingCartPresenterHost {
    /**
     * Handed to both repositories built in onCreate, so clearing it disposes whatever they added
     * to it as well as this activity's own requests.
     */
    private ApiCaller requestManager = new ApiCaller();
    ShoppingCartRepository cartRepository;
    /**
     * Assigned only in fetchCart's success path.
     */
    private ShoppingCartV4 shoppingCart;
    private BuyExtraPresenter buyExtraPresenter;
    private CheckSalePageBuyExtraPresenter checkSalePagePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both presenters share one repository and one transfer helper, but each gets its own
        // ImpressionTracker, so their impressions are counted apart.
        BuyExtraRepository buyExtraRepository = new BuyExtraRepository(requestManager, AppConfig.getInstance().getShopId());
        BuyExtraDataTransferHelper buyExtraDataTransferHelper = new BuyExtraDataTransferHelper();

        ImpressionTracker<SalePage> buyExtraImpressionTracker = new ImpressionTracker<>();
        buyExtraPresenter = new BuyExtraPresenter(this,
                buyExtraImpressionTracker,
                buyExtraRepository, buyExtraDataTransferHelper);

        ImpressionTracker<SalePage> checkSalePageImpressionTracker = new ImpressionTracker<>();
        checkSalePagePresenter = new CheckSalePageBuyExtraPresenter(this,
                checkSalePageImpressionTracker, buyExtraRepository, buyExtraDataTransferHelper);

        // The repository receives the field's value at this moment. A later fetchCart reassigns
        // the field, which does not change the reference the repository already holds.
        cartRepository = new ShoppingCartRepository(requestManager, shoppingCart);
    }

    @Override
    public final void loadCart(ShoppingCartCallback callback) {
        cartRepository.loadCart(callback);
    }

    /**
     * Failure is reported as onShopShippingLoaded(null), so the callback must accept null. This
     * onError does not call super, so the base error handling is skipped.
     */
    public final void loadShippingInfo(final ShopShippingCallback callback) {

        requestManager.addDisposable(TorlaNixApiClient
                .getShopShipping(AppConfig.getInstance().getShopId(), AppConfig.getVersionName())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object result) {
                        ShopShipping shipping = (ShopShipping) result;

                        if (callback != null) {
                            callback.onShopShippingLoaded(shipping);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onShopShippingLoaded(null);
                        }
                    }
                }));

    }

    @Override
    public final void fetchCart(final ShoppingCartCallback callback,
                                final ShoppingCartControl shoppingCartControl) {

        // The stored cart payload from the last successful fetch (see the store in onNext) is sent
        // back along with the app version name.
        String currentVersion = ShoppingCartDataManager.getInstance().getShoppingCartData();
        requestManager
                .addDisposable(TorlaNixApiClient.getShoppingCart(currentVersion, AppConfig.getVersionName())
                        .subscribeWith(new ApiSubscriber() {
                            @Override
                            public void onNext(Object result) {
                                String cartContent = (String) result;

                                // The payload is stored before it is parsed, so it is kept even if
                                // parsing then throws.
                                ShoppingCartDataManager.getInstance().setShoppingCartData(cartContent);

                                // Parsed to a JsonElement first, then mapped to ShoppingCartV4 by
                                // the shared Gson.
                                JsonElement jsonElement = new JsonParser().parse(cartContent);
                                shoppingCart = GsonProvider.gson.fromJson(jsonElement, ShoppingCartV4.class);

                                if (callback != null) {
                                    callback.onCartLoaded(shoppingCart);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Unlike callback, shoppingCartControl has no null check here.
                                // Because super.onError is not called, the base error handling is
                                // skipped.
                                shoppingCartControl.onLoadFailed();
                            }
                        }));
    }

    @Override
    public void onStop() {
        // Pending requests are disposed before the superclass stops.
        requestManager.compositeDisposable.clear();
        super.onStop();
    }

    @Override
    public final void clearRequests() {
        // Lets a host drop pending requests without stopping the activity. New requests can still
        // be added afterwards.
        requestManager.compositeDisposable.clear();
    }

    @Override
    public final BuyExtraPresenter getBuyExtraPresenter() {
        return buyExtraPresenter;
    }

    @Override
    public final CheckSalePageBuyExtraPresenter getCheckSalePagePresenter() {
        return checkSalePagePresenter;
    }
}
