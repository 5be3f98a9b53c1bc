/*
 * Fetches info-module recommendations for the configured shop id and turns each returned data
 * entry into an InfoModuleDataItem for the home screen. loadRecommendations sends one request
 * through the ApiCaller and reports back only through HomeCallback: onLoaded with the converted
 * list, or onEmpty when the response is null or the request fails.
 */
package com.torlanix.module.infomodule.ui.home;

import com.crashlytics.android.Crashlytics;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiCaller;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.model.infomodule.InfoModuleData;
import com.torlanix.data.model.infomodule.InfoModuleRecommandation;
import com.torlanix.module.infomodule.ui.item.InfoModuleDataItem;
import com.torlanix.module.infomodule.ui.item.InfoModuleItem;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.List;

public final class RecommendationLoader {

    ApiCaller retrofitCaller;

    public RecommendationLoader(ApiCaller retrofitCaller) {
        this.retrofitCaller = retrofitCaller;
    }

    public final void loadRecommendations(final HomeCallback homeCallback) {
        this.retrofitCaller.call(TorlaNixApiClient.getInfoModuleRecommendation(AppConfig.getInstance().getShopId()).subscribeWith(new ApiSubscriber<InfoModuleRecommandation>() {
            @Override
            public void onNext(InfoModuleRecommandation recommandation) {
                if (recommandation == null) {
                    homeCallback.onEmpty();
                } else {
                    // Stays null when getData() returns null, so onLoaded can receive null instead
                    // of an empty list; three data entries give three items in the same order.
                    List<InfoModuleItem> homeItemList = null;
                    List<InfoModuleData> dataList = recommandation.getData();
                    if (dataList != null) {
                        homeItemList = new ArrayList<>();
                        for (InfoModuleData data : dataList) {
                            InfoModuleDataItem item = new InfoModuleDataItem(data);
                            homeItemList.add(item);
                        }
                    }
                    if (retrofitCaller != null) {
                        Crashlytics.log(String.valueOf(retrofitCaller.hashCode()));
                    }
                    homeCallback.onLoaded(homeItemList);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base subscriber's error handling runs first, then onEmpty, so the home
                // screen still gets a result callback on failure.
                super.onError(e);
                homeCallback.onEmpty();
            }
        }));
    }

    /**
     * Each onNext or onError of the subscriber leads to one call on this callback.
     */
    interface HomeCallback {

        void onLoaded(List<InfoModuleItem> homeItemList);

        void onEmpty();
    }
}
