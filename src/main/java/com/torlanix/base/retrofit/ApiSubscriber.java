package com.torlanix.base.retrofit;

import com.torlanix.base.hooks.error.ErrorHandlerHolder;
import com.torlanix.base.hooks.error.GlobalErrorHandler;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Subscriber of an API call. A subscriber ends in onComplete whether the call succeeded or
 * failed: the default onError hands the error to the app-wide error handler, then calls
 * onComplete.
 */
public abstract class ApiSubscriber<T> extends DisposableSubscriber<T> {

    @Override
    public void onError(Throwable e) {
        GlobalErrorHandler handler = ErrorHandlerHolder.getInstance().handler;
        if (handler != null) {
            handler.handle(e);
        }
        onComplete();
    }

    @Override
    public void onComplete() {
    }
}
