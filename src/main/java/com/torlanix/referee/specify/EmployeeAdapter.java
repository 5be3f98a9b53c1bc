/*
 * Backs a list of employees with one plain TextView row each, showing FullName and using the
 * employee's Id as the item id.
 */
package com.torlanix.referee.specify;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlanix.data.model.referee.RefereeEmployeeListInfo;

import java.util.List;

/**
 * The employees of a store, by full name.
 */
class EmployeeAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * Package-visible and kept as given; the adapter does not copy the list.
     */
    final List<RefereeEmployeeListInfo> items;

    EmployeeAdapter(Activity activity, List<RefereeEmployeeListInfo> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RefereeEmployeeListInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).Id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row only when it is a TextView; otherwise it builds a new one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        // 16 dp in pixels: at density 2.0 this is 32, giving 32 px at the sides and 16 px at top
        // and bottom.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setText(items.get(position).FullName);
        return view;
    }
}
