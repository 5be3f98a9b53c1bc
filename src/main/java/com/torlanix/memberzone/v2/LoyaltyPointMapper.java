/*
 * Last flatMap in the member-zone chain. It keeps the loyalty point total on the member wrapper
 * and switches to the member extra-info request, whose errors LoyaltyPointErrorMapper turns into a
 * fallback stream instead of ending the chain.
 */
package com.torlanix.memberzone.v2;

import com.torlanix.base.config.AppConfig;
import com.torlanix.data.model.memberzone.TotalBalancePointReturnCode;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.functions.Function;

final class LoyaltyPointMapper implements Function
{
    final MemberzoneBaseFragment fragment;

    LoyaltyPointMapper(MemberzoneBaseFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object o) throws Exception
    {
        final TotalBalancePointReturnCode pointTotal = (TotalBalancePointReturnCode) o;

        this.fragment.memberWrapper.totalBalancePoint = pointTotal.getData();

        return TorlaNixApiClient.getMemberExtraInfo(AppConfig.getInstance().getShopId())
                .onErrorResumeNext(new LoyaltyPointErrorMapper(this));
    }
}
