/*
 * Wraps the two requests for CMS product module contents, by sale-page ids and by category, and
 * passes each result to the caller's callback. Every onNext goes to onSuccess, and every error
 * goes to onFailure after ApiSubscriber's own error handling. All subscriptions are added to one
 * ApiCaller, so cancel drops every request still running.
 */
package com.torlanix.cms;

import com.torlanix.base.retrofit.ApiCaller;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.model.cms.CmsComposeRequestData;
import com.torlanix.data.model.cms.compose.CmsComposeDataByCategoryId;
import com.torlanix.data.model.cms.compose.CmsComposeDataBySalePageId;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.List;

/**
 * Loads the products of CMS product modules, by sale-page ids or by categories. cancel drops the
 * requests still running; their callbacks are then not called.
 */
public class CmsDataLoader {

    public interface SalePageCallback {
        void onSuccess(CmsComposeDataBySalePageId response);

        void onFailure();
    }

    public interface CategoryCallback {
        void onSuccess(CmsComposeDataByCategoryId response);

        void onFailure();
    }

    /**
     * Holds every subscription this loader starts, so that cancel can drop them together.
     */
    private final ApiCaller requests = new ApiCaller();

    public void loadBySalePage(List<Integer> salePageIds, int shopId, final SalePageCallback callback) {
        requests.add(TorlaNixApiClient.getCmsSalePages(salePageIds, shopId)
                .subscribeWith(new ApiSubscriber<CmsComposeDataBySalePageId>() {
                    @Override
                    public void onNext(CmsComposeDataBySalePageId response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs first, then the caller hears
                        // of the failure; the callback is not given the Throwable.
                        super.onError(e);
                        callback.onFailure();
                    }
                }));
    }

    public void loadByCategory(CmsComposeRequestData request, int shopId, final CategoryCallback callback) {
        requests.add(TorlaNixApiClient.getCmsCategorySalePages(request, shopId)
                .subscribeWith(new ApiSubscriber<CmsComposeDataByCategoryId>() {
                    @Override
                    public void onNext(CmsComposeDataByCategoryId response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same order as the sale-page request: base handling first, then onFailure
                        // without the cause.
                        super.onError(e);
                        callback.onFailure();
                    }
                }));
    }

    /**
     * Drops both kinds of request at once, since they share one ApiCaller.
     */
    public void cancel() {
        requests.clear();
    }
}
