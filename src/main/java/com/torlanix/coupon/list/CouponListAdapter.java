/*
 * Adapts a mixed list that holds CouponListItem rows and CouponListDivider markers.
 * getItemViewType picks the layout from each element's class, and onBindViewHolder fills only the
 * coupon rows. The caller sets items, displayMode and onItemClickListener directly. After changing
 * items the caller has to notify the adapter itself; only clearItems does this on its own.
 * displayMode is read at bind time, and the listener is read at click time.
 */
package com.torlanix.coupon.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.AppResources;
import com.torlanix.data.model.php.PhpCoupon;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.coupon.CouponPeriod;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupon rows and the divider. Mode 1 (all coupons) shows how many coupons are left, mode 0
 * (the member's own) does not.
 */
final class CouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    interface OnItemClickListener {
        void onItemClick(PhpCouponItem item);
    }

    private static final int TYPE_COUPON = 0;
    private static final int TYPE_DIVIDER = 1;

    final List<Object> items = new ArrayList<>();
    int displayMode;
    OnItemClickListener onItemClickListener;
    private final Activity activity;

    CouponListAdapter(Activity activity) {
        this.activity = activity;
    }

    void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any element that is not a divider gets the coupon layout.
        return items.get(position) instanceof CouponListDivider ? TYPE_DIVIDER : TYPE_COUPON;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        int layout = viewType == TYPE_DIVIDER ? AppResources.layout.coupon_list_divider : AppResources.layout.coupon_list_item;
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used; views are
        // looked up again on each bind rather than kept in the holder.
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dividers, and anything that is not a CouponListItem, have nothing to bind.
        if (!(items.get(position) instanceof CouponListItem)) {
            return;
        }
        final PhpCouponItem item = ((CouponListItem) items.get(position)).coupon;
        PhpCoupon coupon = item.coupon;
        View view = holder.itemView;
        ((TextView) view.findViewById(AppResources.id.coupon_item_title)).setText(coupon.title);
        ((TextView) view.findViewById(AppResources.id.coupon_item_discount)).setText(
                activity.getString(AppResources.string.coupon_item_discount, coupon.discount_price));
        ((TextView) view.findViewById(AppResources.id.coupon_item_condition)).setText(
                activity.getString(AppResources.string.coupon_item_condition, coupon.min_price));
        ((TextView) view.findViewById(AppResources.id.coupon_item_period)).setText(
                CouponPeriod.of(coupon.start_time, coupon.end_time));
        TextView left = view.findViewById(AppResources.id.coupon_item_left);
        // With a limit of 50 and 12 used, the row shows 38; the count never drops below 0.
        if (displayMode == 1) {
            left.setVisibility(View.VISIBLE);
            left.setText(activity.getString(AppResources.string.coupon_item_left,
                    Math.max(0, coupon.count_limit - coupon.usage_limit)));
        } else {
            // Holders are recycled, so visibility is set in both branches; otherwise a row could
            // keep VISIBLE from an earlier bind.
            left.setVisibility(View.GONE);
        }
        // Each bind replaces the row's listener with one that captures this position's item. The
        // adapter field is read only when the row is clicked, so a listener set after binding
        // still receives the click.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
