/*
 * Lists e-coupons in a RecyclerView and picks the source from the list-type argument, which
 * defaults to "all". For "my" it needs a logged-in member and fetches that member's coupons,
 * mapped through ECouponMapper. Otherwise it loads the shop's coupons from a CouponRepository
 * built with the isPythiaEnabled flag, and for "loyaltypoint" it keeps only coupons typed
 * LoyaltyPoint. ECouponSubscriber filters each result and hands it to show, which replaces the
 * adapter's list and toggles the empty text. Tapping a row opens ECouponDetailFragment for that
 * coupon.
 */
package com.torlanix.ecoupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.AppContextHolder;
import com.torlanix.R;
import com.torlanix.base.config.AnalyticsHelper;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.utils.navigation.FragmentLauncher;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.coupon2.CouponRepository;
import com.torlanix.coupon2.ECouponMapper;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * E-coupons: the shop's ("all", from the CDN when the GraphQL gateway is on, else from the API),
 * those a member gets for loyalty points ("loyaltypoint") or the member's own ("my"). A tap opens
 * the e-coupon.
 */
public class ECouponListFragment extends BaseFragment {

    /**
     * Only "my" and "loyaltypoint" are matched; any other value, or a missing key, shows every
     * shop coupon.
     */
    public static final String ARG_LIST_TYPE = "com.torlanix.ecoupon.listType";

    private ProgressBar progressBar;
    private TextView emptyView;
    /**
     * The adapter is created with the fragment, not the view, so the same instance is attached to
     * each new RecyclerView.
     */
    private final ECouponAdapter adapter = new ECouponAdapter();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ecoupon_list_fragment, container, false);
        progressBar = view.findViewById(R.id.ecoupon_list_progressbar);
        emptyView = view.findViewById(R.id.ecoupon_list_empty);
        RecyclerView recyclerView = view.findViewById(R.id.ecoupon_list_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.ecoupon_list_title);
        // Missing arguments and a missing key both give "all".
        final String listType = getArguments() != null ? getArguments().getString(ARG_LIST_TYPE, "all") : "all";
        if ("my".equals(listType)) {
            // A logged-out member gets an empty list with the login prompt as its empty text, and
            // no request is made.
            if (!AppContextHolder.getMember().isLoggedIn()) {
                show(new ArrayList<ECouponDetail>(), R.string.ecoupon_list_login);
                return;
            }
            addDisposable(TorlaNixApiClient.getMemberECouponList(AppConfig.getInstance().getShopId())
                    .map(ECouponMapper.INSTANCE)
                    .subscribeWith(new ECouponSubscriber(null)));
            // This return keeps the member branch from also loading the shop coupons below.
            return;
        }
        addDisposable(new CouponRepository(AnalyticsHelper.getInstance().isPythiaEnabled()).getECoupons()
                .subscribeWith(new ECouponSubscriber("loyaltypoint".equals(listType) ? "LoyaltyPoint" : null)));
    }

    private void show(List<ECouponDetail> coupons, int emptyText) {
        progressBar.setVisibility(View.GONE);
        // The list is replaced, not merged, and notifyDataSetChanged redraws every row.
        adapter.items = coupons;
        adapter.notifyDataSetChanged();
        emptyView.setText(emptyText);
        // For example, an empty filtered result shows emptyView with the given text, and a single
        // coupon hides it.
        emptyView.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the e-coupons of the type asked for (all of them for null).
     */
    private final class ECouponSubscriber extends ApiSubscriber<List<? extends ECouponDetail>> {
        private final String typeDef;

        ECouponSubscriber(String typeDef) {
            this.typeDef = typeDef;
        }

        @Override
        public void onNext(List<? extends ECouponDetail> coupons) {
            // A new list is built because the incoming one is typed with a wildcard and can't be
            // given to the adapter as List<ECouponDetail>. For example, with typeDef
            // "LoyaltyPoint" and coupons typed Normal and LoyaltyPoint, only the second one is
            // kept.
            List<ECouponDetail> shown = new ArrayList<>();
            for (ECouponDetail coupon : coupons) {
                if (typeDef == null || typeDef.equals(coupon.getTypeDef())) {
                    shown.add(coupon);
                }
            }
            show(shown, R.string.ecoupon_list_empty);
        }

        @Override
        public void onComplete() {
            // This also hides the progress bar when the stream completes without ever calling
            // onNext.
            progressBar.setVisibility(View.GONE);
        }
    }

    private final class ECouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<ECouponDetail> items = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An empty anonymous ViewHolder is enough because onBindViewHolder looks up its views
            // by id on every bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ecoupon_list_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ECouponDetail coupon = items.get(position);
            View view = holder.itemView;
            ((TextView) view.findViewById(R.id.ecoupon_item_name)).setText(coupon.getName());
            ((TextView) view.findViewById(R.id.ecoupon_item_discount)).setText(
                    getString(R.string.coupon_item_discount, coupon.getDiscountPrice()));
            ((TextView) view.findViewById(R.id.ecoupon_item_period)).setText(
                    getString(R.string.ecoupon_period, coupon.getStartDateTime(), coupon.getEndDateTime()));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentLauncher launcher = FragmentLauncher.create(ECouponDetailFragment.class);
                    // The detail page is told it came from "arg_from_other"; the other value it
                    // knows marks a promotion.
                    launcher.bundle = ECouponDetailFragment.createArguments(coupon.getId(), "arg_from_other");
                    launcher.launch(requireActivity());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
