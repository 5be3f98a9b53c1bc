/*
 * Turns three API client streams for a shop id into Singles with firstOrError. The first emission
 * becomes the result and anything after it is dropped.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import com.torlanix.data.model.memberzone.TotalBalancePointReturnCode;
import com.torlanix.data.model.memberzone.TransactionInfoList;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettings;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Single;

/**
 * The loyalty point calls to the shop's API, each as one answer.
 */
public final class LoyaltyPointRemoteSource {

    Single<TotalBalancePointReturnCode> getTotalBalancePoint(int shopId) {
        // firstOrError fails with NoSuchElementException if the stream completes without emitting,
        // and passes on any error the stream signals.
        return TorlaNixApiClient.getTotalBalancePoint(shopId).firstOrError();
    }

    Single<TransactionInfoList> getTransactions(int shopId, int startIndex, int maxCount) {
        // startIndex and maxCount go straight to the API as the window of transactions asked for.
        return TorlaNixApiClient.getLoyaltyPointTransactions(shopId, startIndex, maxCount).firstOrError();
    }

    Single<VIPMemberDisplaySettings> getMemberzoneSetting(int shopId) {
        return TorlaNixApiClient.getMemberzoneSetting(shopId).firstOrError();
    }
}
