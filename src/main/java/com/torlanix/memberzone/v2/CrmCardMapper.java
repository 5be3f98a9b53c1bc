package com.torlanix.memberzone.v2;

import com.torlanix.data.JsonParser2;
import com.torlanix.data.model.memberzone.CrmShopMemberCard;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * Stores the CRM card and then always requests shipping status, which the next stage reads.
 */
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
        // Without CRM this is the empty card emitted by PresentStatusMapper, which is cached in
        // the same way.
        final CrmShopMemberCard retVal = (CrmShopMemberCard) o;

        this.fragment.memberWrapper.crmShopMemberCard = retVal;
        this.fragment.dataSaver.save("com.torlanix.memberzone.v2.memberzonedatasaver.crmshopmembercard",
                (JsonParser2.gson.toJson(retVal)));

        return TorlaNixApiClient.getShippingStatus(25894);
    }
}
