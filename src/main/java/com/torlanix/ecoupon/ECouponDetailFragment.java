/*
 * Shows one e-coupon after fetching it from the API, using the shop id from AppConfig and the
 * coupon id in the arguments. onCreateView binds the views, then onActivityCreated sets the title
 * and starts the request, whose subscriber is registered through addDisposable. On a success code
 * with data the four text views are filled; otherwise the server's message goes into the name
 * view. The progress bar is hidden when the stream completes.
 */
package com.torlanix.ecoupon;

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
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponDetailResponse;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * One e-coupon, fetched by the id in the arguments: name, discount, period and description; the
 * server's message when it has no such e-coupon.
 */
public class ECouponDetailFragment extends BaseFragment {

    private ProgressBar progressBar;
    private TextView nameView;
    private TextView discountView;
    private TextView periodView;
    private TextView descriptionView;

    /**
     * from tells where the page was opened from ("arg_from_promotion" or "arg_from_other").
     */
    public static Bundle createArguments(int eCouponId, String from) {
        // The id key must match the one onActivityCreated reads, so callers should build the
        // arguments here rather than by hand.
        Bundle bundle = new Bundle();
        bundle.putInt("com.torlanix.ecoupon.id", eCouponId);
        bundle.putString("com.torlanix.ecoupon.from", from);
        return bundle;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ecoupon_detail_fragment, container, false);
        progressBar = view.findViewById(R.id.ecoupon_detail_progressbar);
        nameView = view.findViewById(R.id.ecoupon_detail_name);
        discountView = view.findViewById(R.id.ecoupon_detail_discount);
        periodView = view.findViewById(R.id.ecoupon_detail_period);
        descriptionView = view.findViewById(R.id.ecoupon_detail_description);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.ecoupon_detail_title);
        // requireArguments throws when the fragment has no arguments, so it must be launched with
        // a bundle from createArguments.
        addDisposable(TorlaNixApiClient.getECouponDetail(AppConfig.getInstance().getShopId(),
                requireArguments().getInt("com.torlanix.ecoupon.id"))
                .subscribeWith(new ApiSubscriber<ECouponDetailResponse>() {
                    @Override
                    public void onNext(ECouponDetailResponse response) {
                        // Both checks must pass: API0001 with null data falls to the message
                        // branch, and the discount, period and description views then stay empty.
                        if (ApiReturnCode.API0001.name().equals(response.getReturnCode()) && response.getData() != null) {
                            show(response.getData());
                        } else {
                            nameView.setText(response.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The progress bar is hidden here on completion, not in onNext, so it
                        // stays up until the stream ends.
                        progressBar.setVisibility(View.GONE);
                    }
                }));
    }

    private void show(ECouponDetail coupon) {
        nameView.setText(coupon.getName());
        // The discount price is the single format argument of coupon_item_discount; ecoupon_period
        // takes the start, then the end.
        discountView.setText(getString(R.string.coupon_item_discount, coupon.getDiscountPrice()));
        periodView.setText(getString(R.string.ecoupon_period, coupon.getStartDateTime(), coupon.getEndDateTime()));
        descriptionView.setText(coupon.getDescription());
    }
}
