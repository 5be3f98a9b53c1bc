package com.torlanix.data.model.memberzone;

import com.torlanix.data.model.gson.TorlanixDate;

/**
 * Points of the member that expire at one date.
 */
public class LoyaltyPointInfo {

    private double BalancePoint;
    private TorlanixDate ExpireDate;

    public double getBalancePoint() {
        return BalancePoint;
    }

    public TorlanixDate getExpireDate() {
        return ExpireDate;
    }
}
