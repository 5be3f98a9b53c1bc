package com.torlanix.memberzone.v2.loyaltypoint;

import com.torlanix.data.model.memberzone.TotalBalancePoint;
import com.torlanix.data.model.memberzone.TransactionInfo;

import java.util.List;

/**
 * The member's points with the first page of transactions and their total count.
 */
final class LoyaltyPointSummary {

    final int pointCount;
    final TotalBalancePoint pointInfo;
    final List<TransactionInfo> transactions;

    LoyaltyPointSummary(int pointCount, TotalBalancePoint pointInfo, List<TransactionInfo> transactions) {
        this.pointCount = pointCount;
        this.pointInfo = pointInfo;
        this.transactions = transactions;
    }
}
