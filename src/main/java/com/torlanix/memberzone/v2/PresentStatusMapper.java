/*
 * Receives the three present statuses that PresentStatusCombiner merged in VipDisplayLinkMapper.
 * It stores each on the member wrapper and saves each as JSON under its own key, then hands on the
 * CRM shop member card request for CrmCardMapper.
 */
package com.torlanix.memberzone.v2;

import com.torlanix.base.config.AppConfig;
import com.torlanix.data.GsonProvider;
import com.torlanix.data.model.memberzone.CrmShopMemberCard;
import com.torlanix.memberzone.v2.viewholder.PresentStatusWrapper;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.shopapp.ShopAppChecker;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

final class PresentStatusMapper implements Function
{
    final MemberzoneBaseFragment fragment;

    PresentStatusMapper(MemberzoneBaseFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(@NonNull Object o) throws Exception
    {
        final PresentStatusWrapper statuses = (PresentStatusWrapper) o;

        this.fragment.memberWrapper.nonVipOpenCardPresentStatus = statuses.nonVipOpenCardStatus;
        this.fragment.memberWrapper.openCardPresentStatus = statuses.openCardStatus;
        this.fragment.memberWrapper.birthdayPresentStatus = statuses.birthdayStatus;

        this.fragment.dataSaver.save("com.torlanix.memberzone.v2.memberzonedatasaver.nonvipopencardpresentstatus",
                GsonProvider.gson.toJson(statuses.nonVipOpenCardStatus));
        this.fragment.dataSaver.save("com.torlanix.memberzone.v2.memberzonedatasaver.opencardpresentstatus",
                GsonProvider.gson.toJson(statuses.openCardStatus));
        this.fragment.dataSaver.save("com.torlanix.memberzone.v2.memberzonedatasaver.birthdaypresentstatus",
                GsonProvider.gson.toJson(statuses.birthdayStatus));

        // With CRM disabled an empty CrmShopMemberCard is emitted instead. CrmCardMapper still
        // runs, storing and saving that empty card, and the chain goes on to the shipping status.
        return ShopAppChecker.isCrmEnabled() ?
                TorlaNixApiClient.getCrmShopMemberCard(AppConfig.getInstance().getShopId()) :
                Flowable.just(new CrmShopMemberCard());
    }
}
