package com.torlanix.module.promotion.ui.basket;

import android.content.Context;

import com.torlanix.base.retrofit.ApiCaller;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.promotion.basket.Basket;
import com.torlanix.data.model.promotion.basket.item.BasicBasketSalePageList;
import com.torlanix.module.promotion.R;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Flowable;

/**
 * The basket's calls: the server calculates the discount a basket reaches (a basket calculated
 * before is answered from the cache), and a picked item is added to the cart.
 */
public class BasketPresenter {

    /**
     * Calculations by the basket JSON they were made for.
     */
    public static final class Cache {
        public final Map<String, Basket> items = new HashMap<>();
    }

    public interface AddCallback {
        void onAdded(ReturnCode returnCode);

        void onFailed(String message);
    }

    public final Cache cache = new Cache();
    private final Context context;
    private final ApiCaller apiCaller = new ApiCaller();

    public BasketPresenter(Context context) {
        this.context = context;
    }

    public void calculate(final BasketCallback callback, final String basketJson) {
        Basket cached = cache.items.get(basketJson);
        if (cached != null) {
            callback.onCalculated(cached);
            return;
        }
        apiCaller.add(TorlaNixApiClient.calculateBasket(basketJson).subscribeWith(new ApiSubscriber<Basket>() {
            @Override
            public void onNext(Basket basket) {
                cache.items.put(basketJson, basket);
                callback.onCalculated(basket);
            }
        }));
    }

    /**
     * Adds the item to the cart; the listener hears of it first.
     */
    @SuppressWarnings("unchecked")
    public void add(BasicBasketSalePageList item, BasketItemListener listener, final AddCallback callback) {
        try {
            Flowable<ReturnCode> request = (Flowable<ReturnCode>) new BasketAddFunction(this, listener).apply(item);
            apiCaller.add(request.subscribeWith(new ApiSubscriber<ReturnCode>() {
                @Override
                public void onNext(ReturnCode returnCode) {
                    callback.onAdded(returnCode);
                }

                @Override
                public void onError(Throwable e) {
                    callback.onFailed(context.getString(R.string.promote_basket_add_failed));
                }
            }));
        } catch (Exception e) {
            callback.onFailed(context.getString(R.string.promote_basket_add_failed));
        }
    }
}
