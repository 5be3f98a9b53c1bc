/*
 * Turns a list of settings rows into views built in code and routes taps to a listener. The owner
 * fills the public items list and sets listener. onCreateViewHolder builds the same RowHolder
 * layout for every row. onBindViewHolder restyles it as a section title, a plain row or a switch
 * row. A tap on the row or on its switch goes through onItemClick, which maps the row's action
 * code to a single Listener method.
 */
package com.torlanix.settings;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.settings.item.SettingListItem;
import com.torlanix.settings.item.SettingSectionItem;
import com.torlanix.settings.item.SettingSwitchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings rows; a tap on a row calls the listener's handler for the row's action.
 */
public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.RowHolder> {

    /**
     * Has one handler per tappable action. onItemClick calls exactly one of them per tap, and none
     * for a section row or for an action code it has no case for.
     */
    public interface Listener {
        void onCustomerServicePushClick();

        void onActivityPushClick();

        void onTraceListPushClick();

        void onTradesOrderPushClick();

        void onECouponPushClick();

        void onPromotionEmailClick();

        void onPriceDropEmailClick();

        void onTradesOrderEmailClick();

        void onSystemSettingClick();

        void onRefereeClick();

        void onCustomerServiceClick();

        void onServiceDescriptionClick();

        void onClearCacheClick();

        void onInfoClick();

        void onHomePageSettingClick();

        void onSmsPromoteClick();
    }

    /**
     * Read directly by getItemCount and onBindViewHolder, so whoever replaces or changes it must
     * notify the adapter for RecyclerView to redraw.
     */
    public List<SettingListItem> items = new ArrayList<>();
    /**
     * May be null; onItemClick then ignores every tap.
     */
    public Listener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is no getItemViewType override, so viewType is always 0 and a single layout serves
        // every row; binding alone decides how each row looks.
        return new RowHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        final SettingListItem item = items.get(position);
        holder.title.setText(item.title);
        // Every styled property is set in both cases because holders are recycled. Otherwise a
        // holder last bound to a section could keep its bold grey title, or one bound to a switch
        // row could keep its visible switch.
        boolean section = item instanceof SettingSectionItem;
        holder.title.setTypeface(null, section ? Typeface.BOLD : Typeface.NORMAL);
        holder.title.setTextColor(section ? Color.GRAY : Color.DKGRAY);
        holder.description.setText(item.getDescription());
        // A null description hides the second line, leaving the title alone in the text column.
        holder.description.setVisibility(item.getDescription() == null ? View.GONE : View.VISIBLE);
        if (item instanceof SettingSwitchItem) {
            holder.toggle.setVisibility(View.VISIBLE);
            // setChecked does not fire the click listener, so binding the stored value reports no
            // tap.
            holder.toggle.setChecked(((SettingSwitchItem) item).checked);
        } else {
            holder.toggle.setVisibility(View.GONE);
        }
        // Section rows get a null listener, which also clears any listener left from the holder's
        // previous item. Row and switch share one listener, so tapping the switch reports the same
        // action as tapping the row, while the switch also flips its own checked state.
        View.OnClickListener click = section ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item);
            }
        };
        holder.itemView.setOnClickListener(click);
        holder.toggle.setOnClickListener(click);
    }

    private void onItemClick(SettingListItem item) {
        if (listener == null) {
            return;
        }
        // Example: a row built with ACTION_PUSH_ACTIVITY (2) calls onActivityPushClick.
        // ACTION_NONE (0), which section rows carry, falls to default and does nothing.
        switch (item.action) {
            case SettingListItem.ACTION_PUSH_CUSTOMER_SERVICE:
                listener.onCustomerServicePushClick();
                break;
            case SettingListItem.ACTION_PUSH_ACTIVITY:
                listener.onActivityPushClick();
                break;
            case SettingListItem.ACTION_PUSH_TRACE_LIST:
                listener.onTraceListPushClick();
                break;
            case SettingListItem.ACTION_PUSH_TRADES_ORDER:
                listener.onTradesOrderPushClick();
                break;
            case SettingListItem.ACTION_PUSH_ECOUPON:
                listener.onECouponPushClick();
                break;
            case SettingListItem.ACTION_EMAIL_PROMOTION:
                listener.onPromotionEmailClick();
                break;
            case SettingListItem.ACTION_EMAIL_PRICE_DROP:
                listener.onPriceDropEmailClick();
                break;
            case SettingListItem.ACTION_EMAIL_TRADES_ORDER:
                listener.onTradesOrderEmailClick();
                break;
            case SettingListItem.ACTION_SMS_PROMOTE:
                listener.onSmsPromoteClick();
                break;
            case SettingListItem.ACTION_SYSTEM_SETTING:
                listener.onSystemSettingClick();
                break;
            case SettingListItem.ACTION_REFEREE:
                listener.onRefereeClick();
                break;
            case SettingListItem.ACTION_CUSTOMER_SERVICE:
                listener.onCustomerServiceClick();
                break;
            case SettingListItem.ACTION_SERVICE_DESCRIPTION:
                listener.onServiceDescriptionClick();
                break;
            case SettingListItem.ACTION_CLEAR_CACHE:
                listener.onClearCacheClick();
                break;
            case SettingListItem.ACTION_INFO:
                listener.onInfoClick();
                break;
            case SettingListItem.ACTION_HOME_PAGE_SETTING:
                listener.onHomePageSettingClick();
                break;
            default:
                break;
        }
    }

    static final class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView description;
        final SwitchCompat toggle;

        RowHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Converts 16dp to pixels. At density 2.0 this gives 32 px of padding left and right
            // and 16 px top and bottom.
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            LinearLayout texts = new LinearLayout(parent.getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(parent.getContext());
            description = new TextView(parent.getContext());
            description.setTextColor(Color.GRAY);
            texts.addView(title);
            texts.addView(description);
            // Zero width with weight 1 gives the text column all the width the switch leaves,
            // which keeps the switch at the right edge.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            toggle = new SwitchCompat(parent.getContext());
            row.addView(toggle);
        }
    }
}
