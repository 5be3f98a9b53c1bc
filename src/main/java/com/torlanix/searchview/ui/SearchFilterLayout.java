/*
 * Builds its whole view tree in code: a title and two numeric price fields, then a title and an
 * empty vertical group for each of the three option kinds, then a submit button.
 * setSearchQueryHelper must run before setFilterOptions or a submit, since both read and write the
 * query's params. Each option is a checkbox tagged with its key. fill checks the boxes whose keys
 * are already in the query, and submit collects the checked tags back into the same lists.
 */
package com.torlanix.searchview.ui;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.category.SearchQuery;
import com.torlanix.data.model.search.PriceRange;
import com.torlanix.data.model.search.SearchFilterItem;
import com.torlanix.data.model.search.SearchFilterOptions;
import com.torlanix.searchview.SearchFilterSubmitListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The search filter: a price range, and the pay types, shipping types and brands the results
 * offer. Submitting writes the choices into the search query, closes the dropdown around it and
 * tells the listener.
 */
public class SearchFilterLayout extends LinearLayout {

    private final EditText minPrice;
    private final EditText maxPrice;
    private final LinearLayout payTypeGroup;
    private final LinearLayout shippingTypeGroup;
    private final LinearLayout brandGroup;
    private SearchQuery searchQuery;
    private SearchFilterSubmitListener submitListener;

    public SearchFilterLayout(Context context) {
        this(context, null);
    }

    public SearchFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Being clickable, the panel consumes taps on itself. They therefore don't reach a
        // DropdownLayout parent, whose own click handler collapses it.
        setClickable(true);
        addTitle(R.string.search_filter_price);
        LinearLayout priceRow = new LinearLayout(context);
        minPrice = priceField(context, R.string.search_filter_price_min);
        maxPrice = priceField(context, R.string.search_filter_price_max);
        // Width 0 with weight 1 for each field splits the row evenly between the two price fields.
        priceRow.addView(minPrice, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        priceRow.addView(maxPrice, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(priceRow);
        addTitle(R.string.search_filter_pay_type);
        payTypeGroup = addGroup();
        addTitle(R.string.search_filter_shipping_type);
        shippingTypeGroup = addGroup();
        addTitle(R.string.search_filter_brand);
        brandGroup = addGroup();
        Button submit = new Button(context);
        submit.setText(R.string.search_filter_submit);
        submit.setOnClickListener(v -> submit());
        addView(submit);
    }

    private EditText priceField(Context context, int hintResId) {
        EditText field = new EditText(context);
        // TYPE_CLASS_NUMBER without flags accepts digits only, with no decimal point or sign.
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        field.setHint(hintResId);
        return field;
    }

    private void addTitle(int textResId) {
        TextView title = new TextView(getContext());
        title.setText(textResId);
        addView(title);
    }

    private LinearLayout addGroup() {
        LinearLayout group = new LinearLayout(getContext());
        group.setOrientation(VERTICAL);
        addView(group);
        return group;
    }

    public void setSearchQueryHelper(SearchQuery searchQuery) {
        this.searchQuery = searchQuery;
    }

    public void setSearchFilterSubmitListener(SearchFilterSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * Shows the prices of the results as the hints of the price fields.
     */
    public void setPriceRange(PriceRange priceRange) {
        // The cast to long drops any fraction, so a minimum of 12.9 shows as 12. The hints only
        // suggest values and never fill the fields.
        minPrice.setHint(String.valueOf((long) priceRange.Min));
        maxPrice.setHint(String.valueOf((long) priceRange.Max));
    }

    public void setFilterOptions(SearchFilterOptions options) {
        fill(payTypeGroup, options.PayTypes, searchQuery.params.payTypes);
        fill(shippingTypeGroup, options.ShippingTypes, searchQuery.params.shippingTypes);
        fill(brandGroup, options.Brands, searchQuery.params.brandIds);
    }

    /**
     * Each call first drops the previous boxes, and a null option list leaves the group empty. The
     * key list is checked with contains, so it must not be null.
     */
    private void fill(LinearLayout group, List<SearchFilterItem> items, List<String> checkedKeys) {
        group.removeAllViews();
        if (items == null) {
            return;
        }
        for (SearchFilterItem item : items) {
            CheckBox box = new CheckBox(getContext());
            box.setText(item.Name);
            box.setTag(item.Key);
            box.setChecked(checkedKeys.contains(item.Key));
            group.addView(box);
        }
    }

    private void submit() {
        // Prices are stored as trimmed text, so an empty field gives an empty string.
        searchQuery.params.minPrice = minPrice.getText().toString().trim();
        searchQuery.params.maxPrice = maxPrice.getText().toString().trim();
        // collect clears each key list before refilling it, so unchecking every box empties the
        // list in the query.
        collect(payTypeGroup, searchQuery.params.payTypes);
        collect(shippingTypeGroup, searchQuery.params.shippingTypes);
        collect(brandGroup, searchQuery.params.brandIds);
        ViewParent parent = getParent();
        // The dropdown collapses before the listener runs, so the listener already sees it closed
        // and its toggle listener has heard onClose.
        if (parent instanceof DropdownLayout) {
            ((DropdownLayout) parent).collapse(null);
        }
        if (submitListener != null) {
            submitListener.onSubmit();
        }
    }

    private static void collect(LinearLayout group, ArrayList<String> keys) {
        keys.clear();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Only fill adds children to a group, so each child is a CheckBox whose tag is the
            // item's key.
            CheckBox box = (CheckBox) group.getChildAt(i);
            if (box.isChecked()) {
                keys.add((String) box.getTag());
            }
        }
    }
}
