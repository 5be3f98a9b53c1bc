/*
 * Fills the radio group with one button per order from the enum that type selects. Each button
 * gets a generated id and is tagged with its SearchOrderItem. A check change reads the item from
 * the tag, tells both optional listeners and collapses a DropdownLayout parent. setDefaultCheck
 * raises a flag around check so that programmatic checks pass silently through the same handler.
 * init must run first, since setDefaultCheck reads the tags it sets.
 */
package com.torlanix.searchview.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torlanix.category.CategoryOrderBy;
import com.torlanix.category.OnOrderCheckedListener;
import com.torlanix.category.OnOrderItemClickListener;
import com.torlanix.category.SearchOrderBy;
import com.torlanix.category.SearchOrderItem;

/**
 * The orders a list can be sorted by, one button each: a category's orders (type 0) or a search's
 * (type 1), the newest-first order left out when forced. Picking one tells the listener and closes
 * the dropdown around it.
 */
public class SearchOrderLayout extends RadioGroup {

    private OnOrderCheckedListener checkedListener;
    private OnOrderItemClickListener itemClickListener;
    private boolean settingDefault;

    public SearchOrderLayout(Context context) {
        super(context);
    }

    public SearchOrderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context, int type, boolean forceRemoveDateOrder) {
        setOnCheckedChangeListener(null);
        removeAllViews();
        // Any type other than 0 falls through to the search orders.
        if (type == 0) {
            for (CategoryOrderBy orderBy : CategoryOrderBy.values()) {
                if (!(forceRemoveDateOrder && orderBy == CategoryOrderBy.Newest)) {
                    addRow(context, new SearchOrderItem(orderBy, orderBy.sortKey));
                }
            }
        } else {
            for (SearchOrderBy orderBy : SearchOrderBy.values()) {
                if (!(forceRemoveDateOrder && orderBy == SearchOrderBy.Newest)) {
                    addRow(context, new SearchOrderItem(orderBy, orderBy.key));
                }
            }
        }
        setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton button = findViewById(checkedId);
            // The handler returns early during a default check. It also returns for -1 from a
            // cleared group, which finds no view, and for a button that is no longer checked.
            if (settingDefault || button == null || !button.isChecked()) {
                return;
            }
            SearchOrderItem item = (SearchOrderItem) button.getTag();
            if (checkedListener != null) {
                checkedListener.onChecked(item);
            }
            if (itemClickListener != null) {
                itemClickListener.onOrderItemClick(item.option);
            }
            ViewParent parent = getParent();
            if (parent instanceof DropdownLayout) {
                ((DropdownLayout) parent).collapse(null);
            }
        });
    }

    private void addRow(Context context, SearchOrderItem item) {
        RadioButton button = new RadioButton(context);
        // A unique generated id is needed because check and findViewById locate buttons by id.
        button.setId(generateViewId());
        button.setText(item.option.getDisplayName());
        button.setTag(item);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Both overloads share one name and differ only by listener type, so passing null needs a cast
     * to choose one.
     */
    public void setOrderListItemClickListener(OnOrderCheckedListener listener) {
        this.checkedListener = listener;
    }

    public void setOrderListItemClickListener(OnOrderItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Checks the order with that key without telling the listener.
     */
    public void setDefaultCheck(String key) {
        for (int i = 0; i < getChildCount(); i++) {
            RadioButton button = (RadioButton) getChildAt(i);
            // check runs the change handler synchronously, so the flag set around it makes the
            // handler return before it tells listeners or collapses. If several orders share the
            // key, the last one checked wins.
            if (((SearchOrderItem) button.getTag()).key.equals(key)) {
                settingDefault = true;
                check(button.getId());
                settingDefault = false;
            }
        }
    }
}
