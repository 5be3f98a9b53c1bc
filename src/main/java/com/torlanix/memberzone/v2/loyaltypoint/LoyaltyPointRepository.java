/*
 * Sits between the presenter and LoyaltyPointRemoteSource and unwraps each API answer to its
 * payload. A null payload becomes an IllegalStateException, so subscribers get either data or an
 * error, never a null. getPointSummary joins the point total with the first transaction page,
 * getTransactionPage fetches later windows, and getDisplaySettings fetches the member zone
 * settings.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import com.torlanix.data.model.memberzone.TotalBalancePointReturnCode;
import com.torlanix.data.model.memberzone.TransactionInfo;
import com.torlanix.data.model.memberzone.TransactionInfoList;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettings;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettingsData;

import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * The loyalty point data the presenter asks for. An answer without its data (a guest, or the
 * server's error) fails, so the presenter shows its error.
 */
public final class LoyaltyPointRepository {

    /**
     * getPointSummary asks for this many transactions from index 0; later windows are chosen by
     * the caller through getTransactionPage.
     */
    private static final int FIRST_PAGE_SIZE = 20;

    private final LoyaltyPointRemoteSource source;

    public LoyaltyPointRepository(LoyaltyPointRemoteSource source) {
        this.source = source;
    }

    /**
     * The point total with the first page of transactions.
     */
    Single<LoyaltyPointSummary> getPointSummary(int shopId) {
        // zip subscribes to both requests and emits only when both succeed; if either fails, the
        // summary fails with that error and the other request is disposed.
        return Single.zip(source.getTotalBalancePoint(shopId), source.getTransactions(shopId, 0, FIRST_PAGE_SIZE),
                new BiFunction<TotalBalancePointReturnCode, TransactionInfoList, LoyaltyPointSummary>() {
                    @Override
                    public LoyaltyPointSummary apply(TotalBalancePointReturnCode point, TransactionInfoList list) {
                        // A missing payload in either answer fails the whole summary, even when
                        // the other answer carried data.
                        if (point.getData() == null || list.Data == null) {
                            throw new IllegalStateException("no loyalty point data");
                        }
                        // The count is the list answer's TotalCount, kept apart from the page's
                        // own rows, which number at most FIRST_PAGE_SIZE if the server keeps to
                        // maxCount.
                        return new LoyaltyPointSummary(list.Data.TotalCount, point.getData(), list.Data.List);
                    }
                });
    }

    Single<List<TransactionInfo>> getTransactionPage(int shopId, int startIndex, int maxCount) {
        // A null payload fails only this window's request; a present list passes through as
        // received, so an empty page arrives as an empty list.
        return source.getTransactions(shopId, startIndex, maxCount)
                .map(new Function<TransactionInfoList, List<TransactionInfo>>() {
                    @Override
                    public List<TransactionInfo> apply(TransactionInfoList list) {
                        if (list.Data == null) {
                            throw new IllegalStateException("no loyalty point transactions");
                        }
                        return list.Data.List;
                    }
                });
    }

    Single<VIPMemberDisplaySettingsData> getDisplaySettings(int shopId) {
        // A settings answer without Data fails here rather than reaching the presenter as null.
        return source.getMemberzoneSetting(shopId)
                .map(new Function<VIPMemberDisplaySettings, VIPMemberDisplaySettingsData>() {
                    @Override
                    public VIPMemberDisplaySettingsData apply(VIPMemberDisplaySettings settings) {
                        if (settings.Data == null) {
                            throw new IllegalStateException("no member zone setting");
                        }
                        return settings.Data;
                    }
                });
    }
}
