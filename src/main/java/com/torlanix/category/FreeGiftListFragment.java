/*
 * Reads the gift list from its arguments and builds one padded text row per gift in a vertical
 * layout inside a ScrollView. The action bar title is set once the host activity exists.
 */
package com.torlanix.category;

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
import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/**
 * The free gifts its launcher passes: the title and price of each.
 */
public class FreeGiftListFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The key must be exactly the one the launching code used; a missing list leaves the
        // screen empty.
        ArrayList<SalePageShort> gifts = getArguments().getParcelableArrayList(
                "com.torlanix.category.freegiftsalepalgelistfragment.data");
        LinearLayout rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        // Sixteen dp is converted to pixels and rounded; at density 2.0 that is 32px on every side
        // of a row.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics()));
        if (gifts != null) {
            for (SalePageShort gift : gifts) {
                TextView row = new TextView(inflater.getContext());
                row.setPadding(padding, padding, padding, padding);
                // A gift without a price shows its title alone; otherwise trailing zeros are
                // dropped, so a price of 199.50 reads "NT$199.5" and 150.00 reads "NT$150".
                row.setText(gift.Price == null ? gift.Title
                        : gift.Title + "\nNT$" + gift.Price.stripTrailingZeros().toPlainString());
                rows.addView(row);
            }
        }
        ScrollView scrollView = new ScrollView(inflater.getContext());
        scrollView.addView(rows);
        return scrollView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.actionbar_title_free_gift);
    }
}
