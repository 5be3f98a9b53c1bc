/*
 * Fills a tier screen from two parcelable arguments, either of which may be missing, and takes its
 * action bar title from a fixed string resource once the activity is created.
 */
package com.torlanix.memberzone.v2.level;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlanix.R;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.data.model.memberzone.CrmMemberTier;
import com.torlanix.data.model.memberzone.CrmShopMemberCardData;

/**
 * The member's tier as the launcher gives it: the card's name and the tier's description.
 */
public class MemberTierLevelFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.member_tier_level_fragment, container, false);
        // getParcelable returns null for an absent key; the checks below cover either or both
        // being null.
        CrmMemberTier memberTier = requireArguments().getParcelable("CrmMemberTier");
        CrmShopMemberCardData memberCard = requireArguments().getParcelable("CrmShopMemberCardData");
        TextView nameText = rootView.findViewById(R.id.member_tier_level_name);
        TextView descText = rootView.findViewById(R.id.member_tier_level_desc);
        // The card's name wins even when a tier is also passed; the tier's name is used only
        // without a card, and with neither the name is empty.
        nameText.setText(memberCard != null ? memberCard.MemberCardName : memberTier != null ? memberTier.Name : "");
        // The description comes only from the tier, so a card passed without a tier leaves it
        // empty.
        descText.setText(memberTier != null ? memberTier.Description : "");
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.member_tier_level_title);
    }
}
