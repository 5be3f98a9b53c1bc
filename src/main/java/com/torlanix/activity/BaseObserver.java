/*
 * Adapts an RxJava subscriber to two callbacks: each emitted item goes to onSuccess, and an error
 * goes to onFail.
 */
package com.torlanix.activity;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * A request's answer split into success and failure.
 */
public abstract class BaseObserver<T> extends DisposableSubscriber<T> {

    protected abstract void onSuccess(T result);

    protected abstract void onFail(Throwable e);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFail(e);
    }

    /**
     * A stream that ends with no item calls neither callback.
     */
    @Override
    public void onComplete() {
    }
}
