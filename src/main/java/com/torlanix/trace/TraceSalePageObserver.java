package com.torlanix.trace;

import android.view.View;

import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.model.trace.TraceSalePageList;

/**
 * Shows the wish list once it arrives; the progress bar goes either way.
 */
class TraceSalePageObserver extends ApiSubscriber<TraceSalePageList> {

    private final TraceSalePageFragment fragment;

    TraceSalePageObserver(TraceSalePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(TraceSalePageList traceSalePageList) {
        fragment.showTraceSalePages(traceSalePageList);
    }

    @Override
    public void onComplete() {
        fragment.progressBar.setVisibility(View.GONE);
    }
}
