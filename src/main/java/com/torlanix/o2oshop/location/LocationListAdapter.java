/*
 * Keeps the rows in the public locations list and builds one of two layouts per row from the row's
 * own type. addLocations appends a batch and notifies only the new positions, while clear empties
 * everything. Binding fills a store row from its data. It shows a distance only when the last
 * addLocations call asked for it and both myLocation and comparator have been set from outside. A
 * store row is marked activated when the static StoreSelectionTracker holds its id. A tap records
 * the id, redraws every row, then hands the store to the listener.
 */
package com.torlanix.o2oshop.location;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.data.model.newo2o.LocationListDataList;
import com.torlanix.o2oshop.location.data.StoreSelectionTracker;

import java.util.ArrayList;

/**
 * The rows of the store list: a store (type 0) with its address and, when distances are shown,
 * its distance from the user; or the closing row (type 1) telling that only the nearest stores are
 * listed. A tap on a store marks it and goes to the listener.
 */
public class LocationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnStoreClickListener {
        void onStoreClick(LocationListDataList dataList);
    }

    /**
     * Matches the getType() of the closing row; any other type is treated as a store by both
     * onCreateViewHolder and onBindViewHolder.
     */
    private static final int TYPE_MORE = 1;

    public final ArrayList<LocationListDataList> locations = new ArrayList<>();
    public DistanceComparator comparator;
    public Location myLocation;
    private final Context context;
    private final OnStoreClickListener listener;
    private boolean showDistance;

    public LocationListAdapter(Context context, OnStoreClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The flag applies to every row bound afterwards, including rows added earlier. start is the
     * old size, so 10 rows plus 5 notifies positions 10 to 14.
     */
    public void addLocations(ArrayList<LocationListDataList> list, boolean showDistance) {
        this.showDistance = showDistance;
        int start = locations.size();
        locations.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clear() {
        locations.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return locations.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_MORE ? R.layout.o2o_location_more_item : R.layout.o2o_location_item;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final LocationListDataList store = locations.get(position);
        if (store.getType() == TYPE_MORE) {
            return;
        }
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.o2o_location_name)).setText(store.getName());
        ((TextView) view.findViewById(R.id.o2o_location_address)).setText(store.getAddress());
        TextView distance = view.findViewById(R.id.o2o_location_distance);
        // While either public field is null the distance is hidden even when showDistance is true.
        if (showDistance && myLocation != null && comparator != null) {
            float metres = comparator.distanceTo(store);
            // Under 1000 m whole metres are shown, so 742.6 becomes 743; from 1000 up the km
            // string gets a float, so 2350 becomes 2.35.
            distance.setText(metres < 1000
                    ? context.getString(R.string.o2o_location_distance_m, Math.round(metres))
                    : context.getString(R.string.o2o_location_distance_km, metres / 1000));
            distance.setVisibility(View.VISIBLE);
        } else {
            distance.setVisibility(View.GONE);
        }
        // Set on every bind so a recycled view never keeps the mark of the store it showed before.
        view.setActivated(StoreSelectionTracker.isSelected(store.getId()));
        view.setOnClickListener(v -> {
            // The selection is static; the full refresh rebinds every row so the old row loses its
            // mark before the listener runs.
            StoreSelectionTracker.select(store.getId());
            notifyDataSetChanged();
            listener.onStoreClick(store);
        });
    }
}
