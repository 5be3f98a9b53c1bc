/*
 * Ignores its input and uses the VIP member root on the member wrapper to decide whether the VIP
 * display link is requested. If not, an empty VipMemberDisplayLink is emitted, so
 * VipDisplayLinkMapper receives a value either way.
 */
package com.torlanix.memberzone.v2;

import android.widget.Toast;

import com.torlanix.base.config.AppConfig;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.memberzone.VipMemberDisplayLink;
import com.torlanix.memberzone.VipStatusType;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

final class VipDisplayLinkFlowMapper implements Function
{
    final MemberzoneBaseFragment fragment;

    VipDisplayLinkFlowMapper(MemberzoneBaseFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(@NonNull Object o) throws Exception
    {
        final VipMemberDataRoot root = this.fragment.memberWrapper.vipMemberDataRoot;
        final Flowable displayLinkRequest;
        // Requests the link only for a location VIP (status compared case-insensitively) while
        // location members are enabled, on API0001 or, after a toast, on API0003; any other code
        // gets the empty link. For example, API0003 with a non-location status shows the toast and
        // emits the empty link.
        if (ApiReturnCode.API0001.toString().equals(root.getReturnCode())
                && AppConfig.hasLocationMember()
                && VipStatusType.LocationVip.typeDef.equalsIgnoreCase(root.getDatum().getVipMember().getStatusTypeDef())) {

            displayLinkRequest = TorlaNixApiClient.getVipMemberDisplayLink(AppConfig.getInstance().getShopId());

        } else if (ApiReturnCode.API0003.toString().equals(root.getReturnCode())) {

            Toast.makeText(this.fragment.getActivity(), root.getMessage(), Toast.LENGTH_LONG).show();

            // On API0003 the datum and its VIP member must still be present when location members
            // are enabled, since their status is read here.
            if (AppConfig.hasLocationMember()
                    && VipStatusType.LocationVip.typeDef.equalsIgnoreCase(root.getDatum().getVipMember().getStatusTypeDef())) {
                displayLinkRequest = TorlaNixApiClient.getVipMemberDisplayLink(AppConfig.getInstance().getShopId());
            } else {
                displayLinkRequest = Flowable.just(new VipMemberDisplayLink());
            }

        } else {
            displayLinkRequest = Flowable.just(new VipMemberDisplayLink());
        }

        return displayLinkRequest;
    }
}
