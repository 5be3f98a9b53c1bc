package com.torlanix.base.retrofit;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the subscriptions of one screen or helper, so they can be dropped together.
 * compositeDisposable and disposables are the same container.
 */
public class ApiCaller {

    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public final CompositeDisposable disposables = compositeDisposable;

    public void add(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public void call(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public void execute(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    /** Drops every subscription; the caller stays usable. */
    public void clear() {
        compositeDisposable.clear();
    }

    public void cancelAll() {
        compositeDisposable.clear();
    }
}
