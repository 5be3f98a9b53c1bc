package com.torlanix.o2oshop.location;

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
import com.torlanix.data.model.newo2o.CityAreaListRoot;
import com.torlanix.event.NewStoreTreeEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * The store tree: the nearby stores, each city with its areas, and the overseas stores. A choice
 * closes the tree; once the store list is back in front, it hears the chosen id and type (0 nearby,
 * 2 city, 1 area, 3 overseas) as a NewStoreTreeEvent.
 */
public class NewStoreTreeFragment extends BaseFragment {

    public static final String CITY_AREA_LIST = "com.torlanix.o2oshop.location.NewStoreTreeFragment.cityAreaList";

    private HashMap<String, Object> choice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CityAreaListRoot cityAreaList = (CityAreaListRoot) getArguments().getSerializable(CITY_AREA_LIST);
        LinearLayout rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        addRow(rows, getString(R.string.o2o_newlocation_header_left), 0, 0, false);
        if (cityAreaList.getData() != null) {
            for (CityAreaListRoot.City city : cityAreaList.getData()) {
                addRow(rows, city.getName(), city.getId(), 2, false);
                if (city.getAreas() != null) {
                    for (CityAreaListRoot.Area area : city.getAreas()) {
                        addRow(rows, area.getName(), area.getId(), 1, true);
                    }
                }
            }
        }
        if (cityAreaList.hasOversea()) {
            addRow(rows, getString(R.string.o2o_newlocation_footer_oversea), 0, 3, false);
        }
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(rows);
        return scrollView;
    }

    private void addRow(LinearLayout rows, String name, final int storeId, final int storeType, boolean indented) {
        TextView row = new TextView(getContext());
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics()));
        row.setPadding(indented ? padding * 2 : padding, padding, padding, padding);
        row.setText(name);
        row.setOnClickListener(v -> {
            choice = new HashMap<>();
            choice.put("com.torlanix.storetree.store_id", storeId);
            choice.put("com.torlanix.storetree.store_type", storeType);
            getActivity().finish();
        });
        rows.addView(row);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.o2o_store_tree_title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The store list listens only while it is started, which it is again by the time this
        // closing screen is destroyed.
        if (choice != null) {
            EventBus.getDefault().post(new NewStoreTreeEvent(choice));
        }
    }
}
