/*
 * Base adapter for the home lists: subclasses supply the components, the view type of each
 * position and a view holder for each view type, and the base class wires these into
 * RecyclerView's adapter calls. Binding goes through ItemViewHolder.bind, which keeps the bound
 * component so a later tap can pass it to the click listener.
 */
package com.torlanix.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.shopapp.theme.component.ThemeComponent;

import java.util.List;

/**
 * A list of home components, each shown by the view holder its view type gives. In a two-column
 * grid, recommended products (view type 1011) take one column and everything else the full width.
 */
public abstract class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.ItemViewHolder> {

    public SectionAdapter(RecyclerView recyclerView) {
        // The span lookup is installed only when a GridLayoutManager is already set at
        // construction; a layout manager set later gets none.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 2, a 1011 item takes 1 span so two share a row, while
                    // any other type takes 2 and fills the row.
                    return getViewTypeAt(position) == 1011 ? 1 : layoutManager.getSpanCount();
                }
            });
        }
    }

    protected abstract int getViewTypeAt(int position);

    protected abstract ItemViewHolder onCreateSectionViewHolder(ViewGroup parent, int viewType);

    protected abstract List<ThemeComponent> getItems();

    /**
     * attachToRoot is false, so RecyclerView adds the view itself while parent still supplies the
     * layout params.
     */
    protected final View inflateView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewTypeAt(position);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateSectionViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bind(getItems().get(position), position);
    }

    /**
     * Shows one component; a tap on it goes to the click listener (none for an item that reacts
     * to no tap).
     */
    public abstract static class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Null until the first bind, so a tap before that is ignored.
         */
        private ThemeComponent component;

        public ItemViewHolder(View itemView, final OnThemeItemClickListener listener) {
            super(itemView);
            if (listener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time because items may have moved since
                        // bind; NO_POSITION, for example for an item just removed, skips the call.
                        int position = getBindingAdapterPosition();
                        if (component != null && position != RecyclerView.NO_POSITION) {
                            listener.onThemeItemClick(component, position);
                        }
                    }
                });
            }
        }

        /**
         * Final, so the component is always stored before the subclass's onBind runs.
         */
        final void bind(ThemeComponent component, int position) {
            this.component = component;
            onBind(component, position);
        }

        protected abstract void onBind(ThemeComponent component, int position);
    }
}
