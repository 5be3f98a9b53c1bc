/*
 * Reads the gifts, the member's point total and the activity id from the arguments. It lists one
 * header row with the points, then one row per gift showing its name and points. Because of the
 * header, each row's position is one past its gift's index. Tapping a gift opens the location
 * reward page with that gift's name, image, barcode, barcode type and the activity id. The action
 * bar title also comes from the arguments.
 */
package com.torlanix.rewardpoint;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torlanix.AppResources;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.data.model.reward.RewardPointGiftList;
import com.torlanix.link.ActivityNavigator;

import java.util.ArrayList;

/**
 * The gifts of a reward point activity, each with the points it takes; a tap shows the gift's
 * barcode to redeem it at a store.
 */
public class RewardPointGiftListFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        final ArrayList<RewardPointGiftList> gifts = arguments.getParcelableArrayList("reward.point.gift.list.data");
        final int myPoint = arguments.getInt("reward.point.gift.list.mypoint");
        final int activityId = arguments.getInt("reward.point.activity.id");
        ArrayList<String> rows = new ArrayList<>();
        rows.add(getString(AppResources.string.reward_point_my_point, myPoint));
        // With no gifts the page shows only the points row, and the click lookup below never reads
        // a null list.
        final ArrayList<RewardPointGiftList> shown = gifts == null ? new ArrayList<>() : gifts;
        for (RewardPointGiftList gift : shown) {
            rows.add(getString(AppResources.string.reward_point_gift, gift.Name, gift.Point));
        }
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Position 0 is the points header, not a gift. Tapping position 3 picks shown.get(2),
            // the third gift.
            if (position == 0) {
                return;
            }
            RewardPointGiftList gift = shown.get(position - 1);
            ActivityNavigator.openLocationReward(getActivity(), gift.Name, gift.ImageUrl, gift.Barcode, gift.BarcodeType,
                    activityId);
        });
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(requireArguments().getString("reward.point.gift.list.title"));
    }
}
