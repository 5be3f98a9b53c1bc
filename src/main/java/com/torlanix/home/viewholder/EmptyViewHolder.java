/*
 * Holds a view that binds nothing; a tap still reaches the listener when one is given, since the
 * base class sets the click handler and keeps the bound component.
 */
package com.torlanix.home.viewholder;

import android.view.View;

import com.torlanix.home.OnThemeItemClickListener;
import com.torlanix.home.SectionAdapter;
import com.torlanix.shopapp.theme.component.ThemeComponent;

/**
 * A component this list does not show: an empty view.
 */
public class EmptyViewHolder extends SectionAdapter.ItemViewHolder {

    public EmptyViewHolder(View itemView, OnThemeItemClickListener listener) {
        super(itemView, listener);
    }

    @Override
    protected void onBind(ThemeComponent component, int position) {

    }
}
