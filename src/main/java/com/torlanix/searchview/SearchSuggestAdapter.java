/*
 * Keeps two sources, the hot terms and the suggestions, and rebuilds one flat row list from
 * whichever mode is active. The default list also reads the saved history under the "historyItem"
 * key each time it is built. Every rebuild clears the rows and calls notifyDataSetChanged. Each
 * row carries its view type in its wrapper, so type lookup, layout choice and binding all read it
 * from there. A hot-terms row holds all the terms as one list, shown as tags.
 */
package com.torlanix.searchview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.AppContextHolder;
import com.torlanix.R;
import com.torlanix.searchview.model.SearchItemWrapper;
import com.torlanix.ui.StackLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of the search page. The default list shows the hot terms as tags and the search
 * history; while the user types it shows the suggestions for the text.
 */
public class SearchSuggestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface SuggestionListener {
        void onHotSuggestClick(String keyword);

        void onSuggestionClick(SearchItemWrapper<?> wrapper, int position);
    }

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_HISTORY = 1;
    private static final int TYPE_HOT = 2;
    /**
     * History and suggestion rows share one layout and one click path. They differ only in the
     * wrapper's view type, which onSuggestionClick receives with the row.
     */
    private static final int TYPE_SUGGESTION = 4;

    private final Context context;
    private final List<SearchItemWrapper<?>> items = new ArrayList<>();
    private final ArrayList<String> hotTerms = new ArrayList<>();
    private final ArrayList<String> suggestions = new ArrayList<>();
    private boolean suggestionMode;
    private SuggestionListener listener;

    public SearchSuggestAdapter(Context context) {
        // A null context falls back to the application context. The constructor needs a context at
        // once, because showDefaultList reads title strings and the history.
        this.context = context != null ? context : AppContextHolder.appContext;
        showDefaultList();
    }

    public void setOnItemClickListener(SuggestionListener listener) {
        this.listener = listener;
    }

    public void setHotTerms(List<String> terms) {
        hotTerms.clear();
        hotTerms.addAll(terms);
        // The terms are stored even in suggestion mode, so the next showDefaultList shows them.
        // The visible rows are rebuilt only while the default list is on screen.
        if (!suggestionMode) {
            showDefaultList();
        }
    }

    public void setSuggestions(ArrayList<String> terms) {
        suggestions.clear();
        suggestions.addAll(terms);
        if (suggestionMode) {
            showSuggestionMode();
        }
    }

    /**
     * Suggestion mode is switched on before the terms are stored, so they show at once. Calling
     * setSuggestions alone shows them only when the mode is already on.
     */
    public void restoreSuggestions(ArrayList<String> terms) {
        suggestionMode = true;
        setSuggestions(terms);
    }

    public void showDefaultList() {
        suggestionMode = false;
        items.clear();
        if (!hotTerms.isEmpty()) {
            items.add(new SearchItemWrapper<>(TYPE_TITLE, context.getString(R.string.search_hot_title)));
            // The hot terms are copied into the row, so later setHotTerms calls leave a row that
            // is already built unchanged.
            items.add(new SearchItemWrapper<>(TYPE_HOT, new ArrayList<>(hotTerms)));
        }
        ArrayList<String> history = SearchHistory.load(context, "historyItem");
        if (!history.isEmpty()) {
            items.add(new SearchItemWrapper<>(TYPE_TITLE, context.getString(R.string.search_history_title)));
            for (String keyword : history) {
                items.add(new SearchItemWrapper<>(TYPE_HISTORY, keyword));
            }
        }
        notifyDataSetChanged();
    }

    public void showSuggestionMode() {
        suggestionMode = true;
        items.clear();
        for (String term : suggestions) {
            items.add(new SearchItemWrapper<>(TYPE_SUGGESTION, term));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layout;
        if (viewType == TYPE_HOT) {
            layout = R.layout.search_hot_item;
        } else if (viewType == TYPE_TITLE) {
            layout = R.layout.search_title_item;
        } else {
            layout = R.layout.search_keyword_item;
        }
        // An anonymous holder is enough, because binding works on itemView directly.
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final SearchItemWrapper<?> item = items.get(position);
        if (item.getViewType() == TYPE_HOT) {
            StackLayout tags = (StackLayout) holder.itemView;
            // Holder views are recycled, so the previous tags are removed before the current terms
            // are added.
            tags.removeAllViews();
            for (final String term : (List<String>) item.getData()) {
                TextView tag = (TextView) LayoutInflater.from(tags.getContext())
                        .inflate(R.layout.search_hot_tag, tags, false);
                tag.setText(term);
                tag.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onHotSuggestClick(term);
                    }
                });
                tags.addView(tag);
            }
            return;
        }
        ((TextView) holder.itemView).setText(item.getData().toString());
        // Title rows have their own view type, so their views are never reused for keyword rows
        // and need no click handler.
        if (item.getViewType() == TYPE_TITLE) {
            return;
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // getAdapterPosition is read at click time, so it reflects later changes to the
                // list. It returns RecyclerView.NO_POSITION (-1) once the row is gone.
                listener.onSuggestionClick(item, holder.getAdapterPosition());
            }
        });
    }
}
