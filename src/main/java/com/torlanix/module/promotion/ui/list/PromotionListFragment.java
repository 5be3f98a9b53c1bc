/*
 * Decides which promotion screen to show from the promotion count. onActivityCreated requests the
 * first page of the newest promotions for the app's own shop. Based on the total, it launches
 * PromotionListContentFragment when the total is zero, or otherwise PromotionListTabFragment with
 * the count, into R.id.frame_layout. The action bar title, the screen-name event and the
 * screen-view event are sent only when this fragment has no parent fragment. onCreateView runs the
 * promotion module's helper with the activity before inflating the placeholder layout.
 */
package com.torlanix.module.promotion.ui.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torlanix.AppResources;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.tracking.ga.GaTracker;
import com.torlanix.base.utils.actionbar.ActionBarLevel;
import com.torlanix.base.utils.navigation.FragmentLauncher;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.data.model.promotion.discount.PromotionDiscount;
import com.torlanix.module.promotion.PromotionModule;
import com.torlanix.module.promotion.R;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 新促銷活動列表
 */
public class PromotionListFragment extends BaseFragment {

    /**
     * Static request size for the count query. Only the total is used from the response, not the
     * items.
     */
    private static int pageSize = 50;
    /**
     * The count query always starts at index 0, since this field is not changed here.
     */
    private static int startIndex = 0;

    /**
     * Static, so the latest total is shared across instances. It is set from each response with
     * data before a fragment is chosen.
     */
    static int totalCount;

    /**
     * getActionBarLevel returns this, and it stays DontChange in this class.
     */
    ActionBarLevel sortOrder = ActionBarLevel.DontChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reports that this fragment contributes to the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PromotionModule.getInstance().component.getHelper().with(this.getActivity()).run();
        return inflater.inflate(R.layout.promote_list_fragment, container, false);
    }

    @Override
    public final ActionBarLevel getActionBarLevel() {
        return sortOrder;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        this.addDisposable
                (
                        TorlaNixApiClient.getPromotionDiscount(AppConfig.getInstance().getShopId(), 1, PromotionSortType.Newest.name(), startIndex, pageSize, "All", "AndroidApp")
                                .subscribeWith
                                        (
                                                new DisposableSubscriber<PromotionDiscount>()
                                                {
                                                    @Override
                                                    public void onNext(PromotionDiscount value) {
                                                        // A response without data launches neither fragment,
                                                        // so the placeholder layout stays.
                                                        if (value.getData() == null) {
                                                            return;
                                                        }
                                                        PromotionListFragment.totalCount = value.getData().getPromotionCount();
                                                        // For example, a total of 0 opens the content
                                                        // fragment, and a total of 12 opens the tab fragment
                                                        // with 12 in its arguments.
                                                        if (PromotionListFragment.totalCount == 0) {
                                                            openPromotionListContent();
                                                        } else {
                                                            openPromotionListTab(PromotionListFragment.totalCount);
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                    }

                                                    @Override
                                                    public void onComplete() {
                                                    }
                                                }
                                        )
                );

    }

    @Override
    public void onStart() {
        super.onStart();

        // The title and screen name are sent only when this screen stands alone, because a parent
        // fragment owns them otherwise.
        if (this.getParentFragment() == null) {
            this.setActionBarTitle(R.string.promotion_discount_actionbar_title);
            String screenName = this.getString(AppResources.string.ga_page_promote_discount);
            GaTracker.getInstance().sendScreenName(screenName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (this.getParentFragment() == null) {
            AnalyticsTracker.sendFaScreenView(this.getString(R.string.fa_promotion_list), null, null);
        }
    }

    private void openPromotionListContent() {
        // Created by class name with no arguments, since the content screen is used only when the
        // total is zero.
        Fragment fragment = Fragment.instantiate(this.getContext(), PromotionListContentFragment.class.getName());
        FragmentLauncher launcher = FragmentLauncher.create();
        launcher.fragment = fragment;
        launcher.containerId = R.id.frame_layout;
        launcher.launch(this.getContext());
    }

    private void openPromotionListTab(int count) {
        Fragment fragment = Fragment.instantiate(this.getActivity(), PromotionListTabFragment.class.getName());
        Bundle bundle = new Bundle();
        // The tab fragment receives the total under this key.
        bundle.putInt("com.torlanix.discount.extra.promotion.list.count", count);
        fragment.setArguments(bundle);
        FragmentLauncher launcher = FragmentLauncher.create();
        launcher.fragment = fragment;
        launcher.containerId = R.id.frame_layout;
        launcher.launch(this.getActivity());
    }

}
