package com.torlanix.base.views.fragment;

import android.os.Bundle;

import androidx.fragment.app.ListFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's list screens: the host's title, an options menu, and the requests the screen
 * runs (dropped with its view).
 */
public abstract class BaseListFragment extends ListFragment {

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    protected void setActionBarTitle(int titleResId) {
        if (getActivity() != null) {
            getActivity().setTitle(titleResId);
        }
    }

    /**
     * Keeps a running request until the view is destroyed.
     */
    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
