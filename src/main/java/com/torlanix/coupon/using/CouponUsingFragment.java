/*
 * Shows the coupon a member presents for use. The state text comes from a boolean argument and the
 * title comes from fetching the coupon by its id. The caller must set the arguments itself, under
 * the "...using.is.already.used" and "...couponId" keys. The state text is set before the request
 * starts, so it appears at once. The title is filled in when onNext delivers the coupon.
 */
package com.torlanix.coupon.using;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlanix.R;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * The coupon a member shows to use it, fetched by the id in the arguments, and whether it has been
 * used already.
 */
public class CouponUsingFragment extends BaseFragment {

    private TextView titleView;
    private TextView stateView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coupon_using_fragment, container, false);
        titleView = view.findViewById(R.id.coupon_using_title);
        stateView = view.findViewById(R.id.coupon_using_state);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.coupon_using_title);
        Bundle arguments = requireArguments();
        // A missing flag reads as false, which selects coupon_using_show.
        stateView.setText(arguments.getBoolean("com.torlanix.coupon.using.is.already.used")
                ? R.string.coupon_using_used : R.string.coupon_using_show);
        // This reads the same id key that CouponDetailFragment.newInstance writes; a missing id
        // reads as 0.
        addDisposable(TorlaNixApiClient.getCouponDetail(AppConfig.getInstance().getShopId(),
                arguments.getInt("com.torlanix.coupon.couponId"))
                .subscribeWith(new ApiSubscriber<PhpCouponItem>() {
                    @Override
                    public void onNext(PhpCouponItem item) {
                        // If no item is delivered, the title keeps the text the layout gives it.
                        titleView.setText(item.coupon.title);
                    }
                }));
    }
}
