/*
 * Stores and saves the VIP display link, then picks which of three present statuses to request and
 * merges them with PresentStatusCombiner into one value for PresentStatusMapper.
 */
package com.torlanix.memberzone.v2;

import com.torlanix.base.config.AppConfig;
import com.torlanix.data.GsonProvider;
import com.torlanix.data.model.memberzone.PresentStatus;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.memberzone.VipMemberDisplayLink;
import com.torlanix.link.AppLogger;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

final class VipDisplayLinkMapper implements Function
{
    final MemberzoneBaseFragment fragment;

    VipDisplayLinkMapper(MemberzoneBaseFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(@NonNull Object o) throws Exception
    {
        final VipMemberDisplayLink displayLink = (VipMemberDisplayLink) o;

        this.fragment.memberWrapper.vipMemberDisplayLink = displayLink;
        this.fragment.dataSaver.save("com.torlanix.memberzone.v2.memberzonedatasaver.vipmemberdisplaylink",
                GsonProvider.gson.toJson(displayLink));

        final Flowable nonVipOpenCardRequest;
        final Flowable openCardRequest;
        final Flowable birthdayRequest;

        // With neither location members nor the member module enabled, no status is requested and
        // all three are empty PresentStatus values.
        if (!AppConfig.hasLocationMember() && !AppConfig.hasMemberModule()) {
            nonVipOpenCardRequest = Flowable.just(new PresentStatus());
            openCardRequest = Flowable.just(new PresentStatus());
            birthdayRequest = Flowable.just(new PresentStatus());


        } else {
            // The root's datum and VIP member must be present on this branch.
            VipMemberDataRoot root = this.fragment.memberWrapper.vipMemberDataRoot;

            // A non-VIP gets only the non-VIP open-card status requested. Any other status gets
            // the open-card and birthday statuses, and the unused slot is an empty PresentStatus.
            if (VipStatusChecker.isNonVip(root.getDatum().getVipMember().getStatusTypeDef())) {
                nonVipOpenCardRequest = TorlaNixApiClient.getNonVipOpenCardPresentStatus(AppConfig.getInstance().getShopId(), AppLogger.getClientInfo());
                openCardRequest = Flowable.just(new PresentStatus());
                birthdayRequest = Flowable.just(new PresentStatus());
            } else {
                nonVipOpenCardRequest = Flowable.just(new PresentStatus());
                openCardRequest = TorlaNixApiClient.getOpenCardPresentStatus(AppConfig.getInstance().getShopId(), AppLogger.getClientInfo());
                birthdayRequest = TorlaNixApiClient.getBirthdayPresentStatus(AppConfig.getInstance().getShopId(), AppLogger.getClientInfo());
            }
        }

        // combineLatest emits once each of the three has emitted; the empty values are available
        // at once, so only real requests delay the result.
        return Flowable.combineLatest(nonVipOpenCardRequest,
                openCardRequest,
                birthdayRequest,
                new PresentStatusCombiner(this));
    }
}
