/*
 * Builds a scrolling vertical column of text rows from the store list passed in the arguments.
 * Each store row gets name, address and coordinates, and rows of any other type are skipped. A
 * missing list gives an empty screen. The title is set once the activity exists.
 */
package com.torlanix.o2oshop.map;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.data.model.newo2o.LocationListDataList;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The stores of a list with their places: name, address and coordinates of each store.
 */
public class ShopListMapFragment extends BaseFragment {

    /**
     * Each constant carries the string it stands for in value.
     */
    public enum ShopType {
        SHOP_TYPE_LIST("list");

        public final String value;

        ShopType(String value) {
            this.value = value;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<LocationListDataList> stores = getArguments().getParcelableArrayList("com.torlanix.o2oshop.shopList");
        LinearLayout rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        // 16 dp turned into pixels for the screen's density, so 32 px at density 2, and used on
        // all four sides of every row.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics()));
        if (stores != null) {
            for (LocationListDataList store : stores) {
                // Only type 0 rows are stores with a place; the closing row and any other type are
                // left out.
                if (store.getType() != 0) {
                    continue;
                }
                TextView row = new TextView(getContext());
                row.setPadding(padding, padding, padding, padding);
                // Locale.US keeps a dot as the decimal sign on any device locale; five decimals
                // turn 25.0339639 into 25.03396.
                row.setText(String.format(Locale.US, "%s\n%s\n%.5f, %.5f", store.getName(), store.getAddress(),
                        store.getLatitude(), store.getLongitude()));
                rows.addView(row);
            }
        }
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(rows);
        return scrollView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.o2o_store_map_title);
    }
}
