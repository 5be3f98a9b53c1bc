/*
 * Splits the loyalty point screen into a passive view and a presenter. The view only displays what
 * it is told: totals, earliest expiry, the two lists, the coupon button, progress and errors. The
 * presenter loads the data and decides which of those calls to make.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.memberzone.LoyaltyPointInfo;
import com.torlanix.data.model.memberzone.TransactionInfo;
import com.torlanix.session.MemberSession;

import java.util.List;

/**
 * What the loyalty point screen's presenter and view ask of each other.
 */
interface LoyaltyPointContract {

    interface View {

        void setupRecyclerViews();

        void setTotalPoint(double totalPoint);

        void setEarliestExpireDate(TorlanixDate earliestExpireDate);

        void setEarliestExpirationPoint(double earliestExpirationPoint);

        void showErrorDialog(int message);

        void showEmptyState(boolean showText);

        void setTransactions(List<TransactionInfo> transactions, int pointCount);

        void appendTransactions(List<TransactionInfo> transactions, int pointCount);

        void setValidPoints(List<LoyaltyPointInfo> pointList);

        void showCouponButton();

        void hideCouponButton();

        void hideProgress();

        void showProgress();

        void clearPages();
    }

    interface Presenter {

        void loadLoyaltyPoint(boolean isScrollToFooter);

        void loadTransactionPage(int itemCount);

        /**
         * The member session and shop id come in as arguments, so the caller supplies the member
         * whose coupon exchange is checked.
         */
        void checkExchangeCoupon(MemberSession memberSession, int shopId);
    }
}
