/*
 * Sits in an RxJava chain between the sale-page fetch and its subscriber. It passes the wrapped
 * page on only when the reply code is API0001 and a page is present.
 */
package com.torlanix.module.promotion.ui.v2;

import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.salepagev2info.SalePageV4;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.link.AppLogger;
import com.torlanix.module.promotion.R;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * The tapped sale page as the server gives it; a page it no longer gives is reported and goes no
 * further.
 */
final class SalePageFlatMapper implements Function<SalePageV4, Flowable<SalePageWrapper>> {
    final PromoteDetailItemListener listener;

    SalePageFlatMapper(PromoteDetailItemListener listener) {
        this.listener = listener;
    }

    @Override
    public Flowable<SalePageWrapper> apply(SalePageV4 salePageV4) {
        if (ApiReturnCode.API0001.name().equals(salePageV4.ReturnCode) && salePageV4.SalePage != null) {
            return Flowable.just(salePageV4.SalePage);
        }
        PromoteDetailFragment fragment = listener.subscriber.fragment;
        fragment.hideProgress();
        AppLogger.showToast(fragment.getContext(), fragment.getString(R.string.promote_salepage_not_available));
        // An empty Flowable completes without an item, so the subscriber's onNext never runs and
        // the picker doesn't open; the toast is the only feedback.
        return Flowable.empty();
    }
}
