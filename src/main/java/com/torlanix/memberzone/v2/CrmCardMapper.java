/*
 * Step of the member-zone chain that keeps the CRM shop member card on the fragment's member
 * wrapper, saves it as JSON under its own key, and hands on the shipping status request for
 * ShippingStatusMapper.
 */
package com.torlanix.memberzone.v2;

import com.torlanix.base.config.AppConfig;
import com.torlanix.data.GsonProvider;
import com.torlanix.data.model.memberzone.CrmShopMemberCard;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

final class CrmCardMapper implements Function
{
    final MemberzoneBaseFragment fragment;

    CrmCardMapper(MemberzoneBaseFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(@NonNull Object o) throws Exception
    {
        // Input is whatever PresentStatusMapper emitted: a fetched card, or an empty one when CRM
        // is disabled.
        final CrmShopMemberCard card = (CrmShopMemberCard) o;

        this.fragment.memberWrapper.crmShopMemberCard = card;
        this.fragment.dataSaver.save("com.torlanix.memberzone.v2.memberzonedatasaver.crmshopmembercard",
                (GsonProvider.gson.toJson(card)));

        return TorlaNixApiClient.getShippingStatus(AppConfig.getInstance().getShopId());
    }
}
