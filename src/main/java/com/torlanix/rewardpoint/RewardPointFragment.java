/*
 * Builds a vertical page of three text rows in code. Once the activity is created, it requests the
 * reward data for the configured shop and the activity id from the arguments. When the return code
 * marks success, it fills the name, the member's points and the gift list label, and makes the
 * gift list row open the gift list with the points, gifts, name and activity id. Any other code
 * only passes the server message to AppLogger.show and leaves the rows blank. The subscription is
 * handed to addDisposable.
 */
package com.torlanix.rewardpoint;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.AppResources;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.reward.RewardPointRoot;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.link.AppLogger;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * The reward point page of one activity (argument "rewardpoint.activity.id"): its name, the
 * member's points, and its gift list.
 */
public class RewardPointFragment extends BaseFragment {

    /**
     * Created in onCreateView and written in onNext, so they exist before the request starts,
     * because onActivityCreated runs after onCreateView.
     */
    private TextView nameView;
    private TextView pointView;
    private TextView giftListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        nameView = new TextView(inflater.getContext());
        pointView = new TextView(inflater.getContext());
        giftListView = new TextView(inflater.getContext());
        giftListView.setPadding(0, padding, 0, padding);
        layout.addView(nameView);
        layout.addView(pointView);
        layout.addView(giftListView);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(AppResources.string.memberzone_reward_point_title);
        // requireArguments throws when no arguments were set; a missing key gives an id of 0.
        final int activityId = requireArguments().getInt("rewardpoint.activity.id");
        addDisposable(TorlaNixApiClient.getRewardPoint(AppConfig.getInstance().getShopId(), activityId)
                .subscribeWith(new ApiSubscriber<RewardPointRoot>() {
                    @Override
                    public void onNext(final RewardPointRoot reward) {
                        // The call runs on the constant, so a null return code counts as a failure
                        // rather than throwing.
                        if (!ApiReturnCode.API0001.toString().equals(reward.getReturnCode())) {
                            AppLogger.show(getActivity(), reward.getMessage());
                            return;
                        }
                        nameView.setText(reward.getName());
                        pointView.setText(getString(AppResources.string.reward_point_my_point, reward.getMyPoint()));
                        giftListView.setText(AppResources.string.reward_point_gift_list);
                        // The listener is set only after a successful response, so until then, or
                        // after a failure, tapping the row does nothing. The lambda keeps this
                        // response's values for the tap.
                        giftListView.setOnClickListener(v -> ActivityNavigator.openRewardGiftList(getActivity(),
                                reward.getMyPoint(), reward.getGiftList(), reward.getName(), activityId));
                    }
                }));
    }
}
