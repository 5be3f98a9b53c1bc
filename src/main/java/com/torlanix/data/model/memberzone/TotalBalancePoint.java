package com.torlanix.data.model.memberzone;

import java.math.BigDecimal;
import java.util.List;

/**
 * The member's loyalty points: the total, the points that expire first, and the valid points by
 * expiry date.
 */
public class TotalBalancePoint {

    private BigDecimal TotalBalancePoint;
    private LoyaltyPointInfo EarliestExpirationPoint;
    private boolean PointHistoryTabBarEnabled;
    private List<LoyaltyPointInfo> PointList;

    public BigDecimal getTotalBalancePoint() {
        return TotalBalancePoint;
    }

    public LoyaltyPointInfo getEarliestExpirationPoint() {
        return EarliestExpirationPoint;
    }

    public boolean isPointHistoryTabBarEnabled() {
        return PointHistoryTabBarEnabled;
    }

    public List<LoyaltyPointInfo> getPointList() {
        return PointList;
    }
}
