package com.torlanix.product;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.AppContextHolder;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.ApiStrings;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * The counters of the product page's invitation to join the membership, and the logged-in
 * member's data it decides by. The data is the copy kept at an earlier open; each helper fetches
 * it again for the next open. A guest has none.
 */
public final class MemberAlertHelper {
    public final Context context;
    public final VipMemberDataRoot vipMemberData;

    public MemberAlertHelper(Context context) {
        this.context = context;
        SharedPreferences preferences = getPreferences();
        if (AppContextHolder.getMember().isLoggedIn()) {
            this.vipMemberData = ApiStrings.gson.fromJson(preferences.getString("vipMemberData", null), VipMemberDataRoot.class);
            TorlaNixApiClient.getMemberData(AppConfig.getInstance().getShopId(), false).subscribeWith(new ApiSubscriber<VipMemberDataRoot>() {
                @Override
                public void onNext(VipMemberDataRoot root) {
                    if (ApiReturnCode.API0001.name().equals(root.getReturnCode())) {
                        getPreferences().edit().putString("vipMemberData", ApiStrings.gson.toJson(root)).apply();
                    }
                }
            });
        } else {
            this.vipMemberData = null;
            preferences.edit().remove("vipMemberData").apply();
        }
    }

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences("com.torlanix.product.memberalert", Context.MODE_PRIVATE);
    }

    /**
     * Product page opens counted since the invitation was last shown or closed.
     */
    public long getLaunchCount() {
        return getPreferences().getLong("productMemberLaunchCount", 0);
    }

    /**
     * The number of opens at which the invitation shows.
     */
    public long getTriggerCount() {
        return getPreferences().getLong("alertTriggerCount", 8L);
    }
}
