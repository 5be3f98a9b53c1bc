/*
 * Shows a promotion's details on a page of their own, with everything read from the fragment's
 * arguments and nothing fetched. onCreateView fills the four text views from string and
 * serialized-date arguments, and PromotionDates.period builds the period text from the start and
 * end dates. onActivityCreated then styles the status bar and sets the action-bar title from the
 * same name argument.
 */
package com.torlanix.module.promotion.ui.v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlanix.ActivityStatusBarHelper;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.module.promotion.R;
import com.torlanix.module.promotion.ui.PromotionDates;

/**
 * A promotion's name, period, rules and notes in full, as the promotion page passed them in its
 * arguments.
 */
public class PromotionInfoFragment extends BaseFragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.promotion_info_fragment, container, false);
        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments; a bundle that lacks one of the keys only leaves that text empty.
        Bundle arguments = requireArguments();
        ((TextView) view.findViewById(R.id.promotion_info_name)).setText(arguments.getString("com.torlanix.promotioninfo.name"));
        ((TextView) view.findViewById(R.id.promotion_info_period)).setText(PromotionDates.period(
                (TorlanixDate) arguments.getSerializable("com.torlanix.promotioninfo.start"),
                (TorlanixDate) arguments.getSerializable("com.torlanix.promotioninfo.end")));
        ((TextView) view.findViewById(R.id.promotion_info_description)).setText(arguments.getString("com.torlanix.promotioninfo.description"));
        ((TextView) view.findViewById(R.id.promotion_info_notice)).setText(arguments.getString("com.torlanix.promotioninfo.notice"));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The shopping-cart flag is read under a promotedetail key, unlike the promotioninfo keys
        // above; a bundle without it reads as false.
        ActivityStatusBarHelper.INSTANCE.apply(getActivity(), requireArguments().getBoolean("com.torlanix.promotedetail.isshoppingcart"));
        setActionBarTitle(requireArguments().getString("com.torlanix.promotioninfo.name"));
    }
}
