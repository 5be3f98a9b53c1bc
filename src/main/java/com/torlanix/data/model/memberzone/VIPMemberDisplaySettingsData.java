package com.torlanix.data.model.memberzone;

/**
 * What the member zone shows, as the shop has set it.
 */
public class VIPMemberDisplaySettingsData {
    public boolean IsShowLoyaltyPointInfo;
    public boolean IsShowPointExchangeECoupon;
}
