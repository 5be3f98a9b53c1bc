/*
 * Holds no logic, only public mutable fields. Every field stays null until its stage of the chain
 * sets it. MemberCardFragment reads the filled wrapper once onMemberLoaded is called.
 */
package com.torlanix.memberzone.v2;

import com.torlanix.data.model.login.VipMemberBenefitsModel;
import com.torlanix.data.model.memberzone.CrmMemberTierData;
import com.torlanix.data.model.memberzone.CrmShopMemberCard;
import com.torlanix.data.model.memberzone.MemberExtraInfo;
import com.torlanix.data.model.memberzone.MemberzoneInfo;
import com.torlanix.data.model.memberzone.PresentStatus;
import com.torlanix.data.model.memberzone.ShippingStatus;
import com.torlanix.data.model.memberzone.TotalBalancePoint;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettings;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.memberzone.VipMemberDisplayLink;
import com.torlanix.data.model.promotion.discount.PromotionDiscount;

/**
 * Everything the member zone loads about the member, filled stage by stage by the mapper chain
 * of MemberzoneBaseFragment.
 */
public final class MemberWrapper {

    /**
     * These five are set together by MemberDataCombiner when the wrapper is created.
     */
    public VipMemberDataRoot vipMemberDataRoot;
    public CrmMemberTierData memberCardData;
    public VipMemberBenefitsModel vipMemberBenefits;
    public VIPMemberDisplaySettings memberSetting;
    public MemberzoneInfo memberzoneInfo;
    /**
     * Set by MemberDataMapper once the card discount arrives.
     */
    public PromotionDiscount memberCardDiscount;
    public VipMemberDisplayLink vipMemberDisplayLink;
    /**
     * MemberCardFragment reads .Data on these three without checking the objects, so they must be
     * set before onMemberLoaded.
     */
    public PresentStatus nonVipOpenCardPresentStatus;
    public PresentStatus openCardPresentStatus;
    public PresentStatus birthdayPresentStatus;
    public CrmShopMemberCard crmShopMemberCard;
    public ShippingStatus shippingStatus;
    public TotalBalancePoint totalBalancePoint;
    /**
     * Set last, by MemberDataSubscriber, just before the wrapper is handed to onMemberLoaded.
     */
    public MemberExtraInfo memberExtraInfo;
}
