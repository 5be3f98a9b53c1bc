package com.torlanix.base.views.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlanix.base.tracking.ga.GaTracker;
import com.torlanix.base.utils.actionbar.ActionBarLevel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's screens: the host's action bar (title, custom view, level), the requests the
 * screen runs (dropped with its view) and the pull-to-refresh layout.
 */
public abstract class BaseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The host while this fragment is attached to an AppCompatActivity, else null.
     */
    protected AppCompatActivity appCompatActivity;

    protected SwipeRefreshLayout swipeRefreshLayout;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof AppCompatActivity) {
            appCompatActivity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (appCompatActivity != null) {
            ActionBarLevel.apply(appCompatActivity.getSupportActionBar(), getActionBarLevel());
        }
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        appCompatActivity = null;
    }

    /**
     * The level this screen gives the host's action bar when it resumes; by default it leaves the
     * action bar as it is.
     */
    public ActionBarLevel getActionBarLevel() {
        return ActionBarLevel.DontChange;
    }

    protected void setActionBarTitle(CharSequence title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    protected void setActionBarTitle(int titleResId) {
        setActionBarTitle(getString(titleResId));
    }

    protected void setActionBarCustomView(View view) {
        ActionBar actionBar = appCompatActivity != null ? appCompatActivity.getSupportActionBar() : null;
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(view);
        }
    }

    protected void setupToolbar(Toolbar toolbar) {
        if (appCompatActivity != null) {
            appCompatActivity.setSupportActionBar(toolbar);
        }
    }

    /**
     * Reports a screen of this fragment to Google Analytics under that name.
     */
    public void sendGaScreenName(String screenName) {
        GaTracker.getInstance().sendScreenName(screenName);
    }

    /**
     * Keeps a running request until the view is destroyed or the state is reset.
     */
    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * True while requests of this screen are still running.
     */
    protected boolean isResetNeeded() {
        return disposables.size() > 0;
    }

    /**
     * Drops the running requests, so none of them answers into the state a refresh starts.
     */
    protected void resetState() {
        disposables.clear();
    }

    /**
     * A pull-to-refresh layout as the container of the screen's content.
     */
    protected ViewGroup createContentContainer(LayoutInflater inflater, ViewGroup container) {
        swipeRefreshLayout = new SwipeRefreshLayout(inflater.getContext());
        swipeRefreshLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return swipeRefreshLayout;
    }

    /**
     * Called once the content is inflated into the container of createContentContainer.
     */
    protected void onViewInflated() {
        setupSwipeRefresh();
    }

    protected void setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    protected void stopRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * A screen with something to reload overrides this; here there is nothing to wait for.
     */
    @Override
    public void onRefresh() {
        stopRefreshing();
    }
}
