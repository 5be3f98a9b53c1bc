/*
 * Handles the server's answer to removing one sale page. Progress is shown at start through the
 * adapter's listener and hidden on completion. A success code sends an analytics event labelled
 * with the sale page id and shows the empty view once the adapter has no rows.
 */
package com.torlanix.trace;

import android.view.View;

import com.torlanix.R;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.trace.TraceSalePage;

/**
 * Shows the progress dialog while the server removes a sale page from the wish list, then reports
 * the removal; an emptied list shows the empty view.
 */
class TraceSalePageDeleteObserver extends ApiSubscriber<ReturnCode> {

    private final TraceSalePageFragment fragment;
    private final String gaAction;
    private final TraceSalePage traceSalePage;

    TraceSalePageDeleteObserver(TraceSalePageFragment fragment, String gaAction, TraceSalePage traceSalePage) {
        this.fragment = fragment;
        this.gaAction = gaAction;
        this.traceSalePage = traceSalePage;
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragment.adapter.listener.showProgress();
    }

    @Override
    public void onNext(ReturnCode returnCode) {
        // Any code other than API0001 stops here with no event and no empty view, though
        // onComplete still hides the progress.
        if (!ApiReturnCode.API0001.name().equals(returnCode.ReturnCode)) {
            return;
        }
        AnalyticsTracker.sendEvent(fragment.getString(R.string.ga_data_category_favorite), gaAction,
                String.valueOf(traceSalePage.SalePageId));
        // The count is read after the server answers, so the empty view appears only if the row
        // was already taken out of the adapter's list.
        if (fragment.adapter.getItemCount() == 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onComplete() {
        fragment.adapter.listener.hideProgress();
    }
}
