/*
 * Stores and saves the shipping status, then decides whether the loyalty point total is fetched
 * for LoyaltyPointMapper.
 */
package com.torlanix.memberzone.v2;

import com.torlanix.base.config.AppConfig;
import com.torlanix.data.GsonProvider;
import com.torlanix.data.model.memberzone.ShippingStatus;
import com.torlanix.data.model.memberzone.TotalBalancePointReturnCode;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

final class ShippingStatusMapper implements Function
{
    final MemberzoneBaseFragment fragment;

    ShippingStatusMapper(MemberzoneBaseFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object o) throws Exception
    {
        final ShippingStatus shippingStatus = (ShippingStatus) o;

        this.fragment.memberWrapper.shippingStatus = shippingStatus;
        this.fragment.dataSaver.save("com.torlanix.memberzone.v2.memberzonedatasaver.shippingstatus",
                (GsonProvider.gson.toJson(shippingStatus)));

        // Reads memberSetting.Data, which must be set by this point. If IsShowLoyaltyPointInfo is
        // false, an empty TotalBalancePointReturnCode is emitted. If it is true, a failing point
        // request is replaced through ShippingErrorMapper with a fallback value instead of an
        // error.
        return (this.fragment.memberWrapper.memberSetting.Data.IsShowLoyaltyPointInfo) ?
                TorlaNixApiClient.getTotalBalancePoint(AppConfig.getInstance().getShopId())
                        .onErrorReturn(new ShippingErrorMapper(this)) :
                Flowable.just(new TotalBalancePointReturnCode());
    }
}
