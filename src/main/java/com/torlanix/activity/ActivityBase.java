package com.torlanix.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's own activities. Marks the instance as started once it is created; a subclass
 * may clear the mark again.
 */
public class ActivityBase extends AppCompatActivity {

    protected boolean started;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.started = true;
    }

    /**
     * Keeps a running request until the activity is destroyed.
     */
    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    protected void setToolbarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
