/*
 * Fetches loyalty point data through the repository and pushes the results into the view contract.
 * A summary load fills the header figures, chooses between the empty state and the two lists, and
 * stores the total transaction count. Paging uses that stored total to decide whether another page
 * of 20 is needed. A separate request shows or hides the coupon exchange button. Every
 * subscription goes through apiManager, so the fragment can cancel them all together, and view
 * must be assigned before any method here runs.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import androidx.annotation.VisibleForTesting;

import com.torlanix.AppResources;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiCaller;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.memberzone.TransactionInfo;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettingsData;
import com.torlanix.session.MemberSession;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public final class LoyaltyPointPresenter implements LoyaltyPointContract.Presenter {

    private LoyaltyPointRepository repository;

    /**
     * Assigned by the fragment right after construction, not in the constructor.
     */
    LoyaltyPointContract.View view;

    /**
     * Shared by all three requests; the fragment clears its disposables in onStop.
     */
    ApiCaller apiManager = new ApiCaller();

    /**
     * Total transaction count taken from the last successful summary. While it is 0,
     * loadTransactionPage returns without requesting anything.
     */
    int pointCount = 0;

    public LoyaltyPointPresenter(LoyaltyPointRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void loadLoyaltyPoint(final boolean isScrollToFooter) {
        // Hidden again in both the success and the error callback.
        view.showProgress();

        apiManager.execute(repository.getPointSummary(AppConfig.getInstance().getShopId())
            .subscribeWith(new DisposableSingleObserver<LoyaltyPointSummary>() {
                @Override
                public void onSuccess(LoyaltyPointSummary loyaltyPointSummary) {
                    // Old page contents are cleared before the new summary is applied.
                    view.clearPages();

                    pointCount = loyaltyPointSummary.pointCount;

                    // Total loyalty point
                    view.setTotalPoint(loyaltyPointSummary.pointInfo.getTotalBalancePoint().doubleValue());

                    // Earliest expire date && earliest expire point
                    if (null != loyaltyPointSummary.pointInfo.getEarliestExpirationPoint() && (loyaltyPointSummary
                            .pointInfo.getEarliestExpirationPoint().getBalancePoint() != 0.0)) {
                        TorlanixDate earliestExpireDate = loyaltyPointSummary.pointInfo.getEarliestExpirationPoint()
                            .getExpireDate();
                        double earliestExpirationPoint = loyaltyPointSummary.pointInfo.getEarliestExpirationPoint()
                            .getBalancePoint();

                        view.setEarliestExpireDate(earliestExpireDate);
                        view.setEarliestExpirationPoint(earliestExpirationPoint);
                    } else {
                        view.setEarliestExpirationPoint(0.0);
                        // The cast picks the TorlanixDate overload; null shows the no-expiry text.
                        view.setEarliestExpireDate((TorlanixDate) null);
                    }

                    boolean isDisplayOnLoyaltyPointHistory = loyaltyPointSummary.pointInfo
                            .isPointHistoryTabBarEnabled();

                    // There are three outcomes: history disabled gives an empty image with no
                    // text; any points or transactions give both lists; no data at all gives the
                    // empty image with its text.
                    if (!isDisplayOnLoyaltyPointHistory) {
                        // show empty image if point history is disabled
                        view.showEmptyState(false);
                    } else if (!loyaltyPointSummary.pointInfo.getPointList().isEmpty() ||
                            !loyaltyPointSummary.transactions.isEmpty()) {

                        // When isScrollToFooter is true, the existing pages and adapters are
                        // reused. This requires an earlier call with false, because the list
                        // setters below use the objects that setupRecyclerViews creates.
                        if (!isScrollToFooter) {
                            view.setupRecyclerViews();
                        }

                        // pointCount lets the view add its end-of-list placeholder once every
                        // transaction is loaded.
                        view.setTransactions(loyaltyPointSummary.transactions, pointCount);
                        view.setValidPoints(loyaltyPointSummary.pointInfo.getPointList());
                    } else {

                        // show empty image if point and transaction is empty
                        view.showEmptyState(true);
                    }

                    view.hideProgress();
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the pages are emptied and a dialog offers to reload.
                    view.clearPages();
                    view.showErrorDialog(AppResources.string.member_loyalty_point_dialog_error);
                    view.hideProgress();
                }
            }));
    }

    @Override
    public final void loadTransactionPage(int itemCount) {
        // This stops paging once the offset reaches the total. For example, with pointCount 45, an
        // itemCount of 40 requests 20 rows from offset 40, while 45 returns here. After the
        // placeholder is added the count is 46, so paging also stops.
        if (itemCount >= pointCount) {
            return;
        }

        // The arguments are shop id, offset and page size 20.
        apiManager.execute(repository.getTransactionPage(AppConfig.getInstance().getShopId(), itemCount, 20)
            .subscribeWith(new DisposableSingleObserver<List<TransactionInfo>>() {
                @Override
                public void onSuccess(List<TransactionInfo> transactionInfos) {
                    // Page loads never show the progress bar; a failure shows only the error
                    // dialog.
                    view.appendTransactions(transactionInfos, pointCount);
                }

                @Override
                public void onError(Throwable e) {
                    view.showErrorDialog(AppResources.string.member_loyalty_point_dialog_error);
                }
            }));
    }

    @Override
    public final void checkExchangeCoupon(MemberSession memberSession, int shopId) {
        // A logged-out member gets no request; the button is simply hidden.
        if (isMemberLoggedIn(memberSession)) {
            apiManager.execute(repository.getDisplaySettings(shopId)
                .subscribeWith(new DisposableSingleObserver<VIPMemberDisplaySettingsData>() {
                    @Override
                    public void onSuccess(VIPMemberDisplaySettingsData displaySettings) {
                        // A null settings object counts as disabled.
                        boolean isShowCouponExchange = displaySettings != null && displaySettings
                            .IsShowPointExchangeECoupon;
                        if (isShowCouponExchange) {
                            view.showCouponButton();
                        } else {
                            view.hideCouponButton();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request failure also hides the button.
                        view.hideCouponButton();
                    }
                }));
        } else {
            view.hideCouponButton();
        }
    }

    @VisibleForTesting
    private static boolean isMemberLoggedIn(MemberSession memberSession) {
        // A null session counts as logged out.
        return memberSession != null && memberSession.isLoggedIn();
    }

}
