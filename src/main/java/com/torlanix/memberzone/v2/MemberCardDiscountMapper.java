/*
 * First flatMap after the combined member requests. It ignores its input and requests the member
 * card's discount when the fragment reports a card, or else emits an empty PromotionDiscount so
 * the chain continues.
 */
package com.torlanix.memberzone.v2;

import com.torlanix.base.config.AppConfig;
import com.torlanix.data.model.promotion.discount.PromotionDiscount;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

final class MemberCardDiscountMapper implements Function
{
    final MemberzoneBaseFragment fragment;

    MemberCardDiscountMapper(MemberzoneBaseFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(@NonNull Object o) throws Exception
    {
        // hasMemberCard reads memberWrapper.memberCardData when CRM is enabled, so that must be
        // filled by this point.
        return (this.fragment.hasMemberCard()) ?
                TorlaNixApiClient.getMemberCardDiscount(AppConfig.getInstance().getShopId(),
                        this.fragment.memberWrapper.memberCardData.Data.MemberCardId) :
                Flowable.just(new PromotionDiscount());
    }
}
