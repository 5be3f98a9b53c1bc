/*
 * Fetches one coupon by the id in the fragment's arguments, using the current shop's id, and
 * writes its fields into text views. newInstance stores the id under the key that
 * onActivityCreated reads back. onCreateView assigns the views, and it runs before
 * onActivityCreated starts the request, so the views are set by the time a result arrives. The
 * subscription is passed to addDisposable, and the progress bar is hidden when the stream
 * completes.
 */
package com.torlanix.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlanix.R;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.data.model.php.PhpCoupon;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * One coupon, fetched by the id in the arguments: its name, discount, the price an order must
 * reach, its period and how many are left.
 */
public class CouponDetailFragment extends BaseFragment {

    private ProgressBar progressBar;
    private TextView titleView;
    private TextView discountView;
    private TextView conditionView;
    private TextView periodView;
    private TextView leftView;

    public static CouponDetailFragment newInstance(int couponId) {
        Bundle bundle = new Bundle();
        // This key must match the one read in onActivityCreated; if it is missing, Bundle.getInt
        // returns 0.
        bundle.putInt("com.torlanix.coupon.couponId", couponId);
        CouponDetailFragment fragment = new CouponDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coupon_detail_fragment, container, false);
        progressBar = view.findViewById(R.id.coupon_detail_progressbar);
        titleView = view.findViewById(R.id.coupon_detail_title);
        discountView = view.findViewById(R.id.coupon_detail_discount);
        conditionView = view.findViewById(R.id.coupon_detail_condition);
        periodView = view.findViewById(R.id.coupon_detail_period);
        leftView = view.findViewById(R.id.coupon_detail_left);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.coupon_detail_title);
        // requireArguments throws IllegalStateException when the fragment has no arguments, which
        // is the case unless it was created through newInstance.
        int couponId = requireArguments().getInt("com.torlanix.coupon.couponId");
        addDisposable(TorlaNixApiClient.getCouponDetail(AppConfig.getInstance().getShopId(), couponId)
                .subscribeWith(new ApiSubscriber<PhpCouponItem>() {
                    @Override
                    public void onNext(PhpCouponItem item) {
                        show(item);
                    }

                    @Override
                    public void onComplete() {
                        // In RxJava a stream ends with either onComplete or onError, so this runs
                        // only when the request finishes without an error.
                        progressBar.setVisibility(View.GONE);
                    }
                }));
    }

    private void show(PhpCouponItem item) {
        PhpCoupon coupon = item.coupon;
        titleView.setText(coupon.title);
        // The discount is formatted into the placeholder of the string resource.
        discountView.setText(getString(R.string.coupon_item_discount, coupon.discount_price));
        conditionView.setText(getString(R.string.coupon_item_condition, coupon.min_price));
        periodView.setText(CouponPeriod.of(coupon.start_time, coupon.end_time));
        // The remaining count is clamped at zero: a limit of 100 with 30 used shows 70, and with
        // 120 used it shows 0 rather than -20.
        leftView.setText(getString(R.string.coupon_item_left, Math.max(0, coupon.count_limit - coupon.usage_limit)));
    }
}
