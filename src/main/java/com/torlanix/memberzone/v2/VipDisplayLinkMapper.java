package com.torlanix.memberzone.v2;

import com.torlanix.base.config.AppConfig;
import com.torlanix.data.JsonParser2;
import com.torlanix.data.model.memberzone.PresentStatus;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.memberzone.VipMemberDisplayLink;
import com.torlanix.link.AppLogger;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * Stores the display link and chooses which present-status requests to make. Exactly one or two
 * are real requests; the rest are empty placeholders.
 */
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
        final VipMemberDisplayLink retVal = (VipMemberDisplayLink) o;

        this.fragment.memberWrapper.vipMemberDisplayLink = retVal;
        this.fragment.dataSaver.save("com.torlanix.memberzone.v2.memberzonedatasaver.vipmemberdisplaylink",
                JsonParser2.gson.toJson(retVal));

        final Flowable fl1;
        final Flowable fl2;
        final Flowable fl3;

        // With neither location membership nor the member module enabled, no request is made and
        // all three statuses are empty.
        if (!AppConfig.getInstance().hasLocationMember() && !AppConfig.getInstance().hasMemberModule()) {
            fl1 = Flowable.just(new PresentStatus());
            fl2 = Flowable.just(new PresentStatus());
            fl3 = Flowable.just(new PresentStatus());


        } else {
            VipMemberDataRoot root = this.fragment.memberWrapper.vipMemberDataRoot;

            // Non-VIP members only get the non-VIP opening-card gift; VIP members get the
            // opening-card and birthday gifts.
            if (VipStatusChecker.isNonVip(root.getDatum().getVipMember().getStatusTypeDef())) {
                fl1 = TorlaNixApiClient.getNonVipOpenCardPresentStatus(25894, AppLogger.getClientInfo());
                fl2 = Flowable.just(new PresentStatus());
                fl3 = Flowable.just(new PresentStatus());
            } else {
                fl1 = Flowable.just(new PresentStatus());
                fl2 = TorlaNixApiClient.getOpenCardPresentStatus(25894, AppLogger.getClientInfo());
                fl3 = TorlaNixApiClient.getBirthdayPresentStatus(25894, AppLogger.getClientInfo());
            }
        }

        // combineLatest needs every source to emit, so each slot always has a Flowable, whether a
        // request or an empty placeholder.
        return Flowable.combineLatest(fl1,
                fl2,
                fl3,
                new PresentStatusCombiner(this));
    }
}
