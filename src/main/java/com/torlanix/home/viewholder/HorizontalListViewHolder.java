/*
 * Shows one component's list of layout templates as a sideways-scrolling nested RecyclerView built
 * in code. Each bind rebuilds the inner ThemeAdapter's items from the component's data, and a
 * touch listener on the inner list tells the enclosing pager whether it may take the gesture.
 */
package com.torlanix.home.viewholder;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torlanix.component.data.ComponentData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.home.SectionAdapter;
import com.torlanix.home.ThemeAdapter;
import com.torlanix.shopapp.theme.component.LayoutThemeItem;
import com.torlanix.shopapp.theme.component.ThemeComponent;
import com.torlanix.ui.ScrollingLayoutManager;

import java.util.List;

/**
 * The carousel (1002): its entries in a row that scrolls sideways, each a carousel entry (1001)
 * that opens its layout template. While a finger is on the row, the pager around the list
 * (bannerPager) leaves the sideways swipe to the row.
 */
public class HorizontalListViewHolder extends SectionAdapter.ItemViewHolder {

    private final ThemeAdapter adapter;

    @SuppressLint("ClickableViewAccessibility")
    public HorizontalListViewHolder(FragmentActivity activity, final ViewPager bannerPager,
            ScrollingLayoutManager layoutManager) {
        // The item view is the inner list itself, and the null listener leaves the row without a
        // click handler of its own.
        super(new RecyclerView(activity), null);
        RecyclerView recyclerView = (RecyclerView) itemView;
        recyclerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A LayoutManager can be attached to only one RecyclerView, so each holder needs its own
        // instance.
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ThemeAdapter(recyclerView);
        adapter.activity = activity;
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (bannerPager != null) {
                    int action = event.getActionMasked();
                    // Every event but UP and CANCEL asks the pager and its parents not to
                    // intercept; UP or CANCEL releases that, so the pager can swipe again once the
                    // finger lifts.
                    bannerPager.requestDisallowInterceptTouchEvent(
                            action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
                }
                // Returns false so the inner list still gets the event and scrolls.
                return false;
            }
        });
    }

    @Override
    protected void onBind(ThemeComponent component, int position) {
        // Clearing first keeps a recycled holder from showing the entries of the component it was
        // bound to before.
        adapter.items.clear();
        @SuppressWarnings("unchecked")
        List<LayoutTemplateData> entries = (List<LayoutTemplateData>) component.getDataWrapper().getData();
        for (LayoutTemplateData entry : entries) {
            adapter.items.add(new LayoutThemeItem(new ComponentData<>(0, "", entry), component.getSectionInfo()));
        }
        adapter.notifyDataSetChanged();
    }
}
