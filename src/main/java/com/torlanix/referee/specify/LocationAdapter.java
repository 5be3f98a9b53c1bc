/*
 * Shows store rows and label rows as TextViews styled per row. setData swaps in the list and
 * refreshes, and selectedPosition picks the single highlighted row.
 */
package com.torlanix.referee.specify;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlanix.data.model.referee.RefereeLocationListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The referee store list: stores, and label rows (Id 0) above groups of them. The row the member
 * declined last is marked.
 */
class LocationAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * Starts empty so that getCount is 0 before setData runs.
     */
    List<RefereeLocationListInfo> items = new ArrayList<>();
    /**
     * -1 matches no position, so no row is highlighted; the field is package-visible so it can be
     * set from outside.
     */
    int selectedPosition = -1;

    LocationAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows that list; search results drop the marked row, whose position no longer applies.
     */
    void setData(List<RefereeLocationListInfo> items, boolean searchResult) {
        this.items = items;
        if (searchResult) {
            selectedPosition = -1;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RefereeLocationListInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).Id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        RefereeLocationListInfo item = items.get(position);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setText(item.Name);
        // Label rows are told apart only by Id 0: they are bold gray, while stores are normal dark
        // gray.
        boolean label = item.Id == 0;
        view.setTypeface(null, label ? Typeface.BOLD : Typeface.NORMAL);
        view.setTextColor(label ? Color.GRAY : Color.DKGRAY);
        // Typeface, color and background are set on every call because a recycled row may still
        // carry another row's label style or highlight.
        view.setBackgroundColor(position == selectedPosition ? Color.LTGRAY : Color.TRANSPARENT);
        return view;
    }
}
