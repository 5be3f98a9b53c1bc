/*
 * Hosts a CmsView inside the layout's swipe-refresh container and passes the fragment's resume,
 * pause and pull-to-refresh on to it. The page type and key come from overridable getters, so a
 * subclass can choose another argument for the key and another type. The view reports back through
 * two listeners. onRefreshed stops the spinner and setTitle sets the action bar title.
 * showErrorDialog shows a dialog that can't be cancelled and whose OK closes the activity.
 */
package com.torlanix.cms;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.torlanix.R;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.cms.util.CmsUtils;
import com.torlanix.cms.v2.CmsPresenterV2;

/**
 * A CMS page in a pull-to-refresh screen: the custom page whose key the arguments give
 * (CustomPageHashCode), or the shop's main page when they give none. The page title goes to the
 * screen's title; a page that can't be loaded shows a dialog that leaves the screen.
 */
public class CustomPageFragment extends BaseFragment implements CustomPageListener, OnCmsViewRefreshedListener {

    private CmsView cmsView;

    /**
     * A key in the arguments means a custom page; without one, the main page is shown.
     */
    protected PageType getPageType() {
        return getPageKey() != null ? PageType.CustomPage : PageType.MainPage;
    }

    @Nullable
    protected String getPageKey() {
        return getArguments() != null ? getArguments().getString("CustomPageHashCode") : null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cms_page_fragment, container, false);
        swipeRefreshLayout = view.findViewById(R.id.cms_page_refresh);
        setupSwipeRefresh();
        // The type and key getters are read here, so a subclass's overrides decide which page the
        // view loads.
        cmsView = new CmsView(requireContext(), getPageType(), getPageKey());
        // The presenter reports to the same view that it is set on.
        cmsView.setPresenter(new CmsPresenterV2(CmsUtils.createCmsModel(), cmsView));
        cmsView.setOnCmsViewRefreshedListener(this);
        cmsView.setCustomPageListener(this);
        ((FrameLayout) view.findViewById(R.id.cms_page_container)).addView(cmsView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageShow runs after super.onResume and onPageHide before super.onPause, so the page is
        // active only between the two.
        cmsView.onPageShow();
    }

    @Override
    public void onPause() {
        cmsView.onPageHide();
        super.onPause();
    }

    @Override
    public void onRefresh() {
        cmsView.onRefresh();
    }

    @Override
    public void onRefreshed() {
        stopRefreshing();
    }

    @Override
    public void setTitle(String title) {
        setActionBarTitle(title);
    }

    @Override
    public void showErrorDialog(String message) {
        // The spinner stops even when no activity is attached and the dialog is skipped.
        stopRefreshing();
        if (getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(requireActivity())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The activity may be gone by the time OK is tapped, so it is checked
                        // again.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                })
                .show();
    }
}
