/*
 * Pages through one kind of info module content. onCreateView reads the type argument, builds the
 * list and asks ModuleListLoader for page 1, and the InfiniteScrollListener calls onLoadMore when
 * the end is reached. The loader answers through onLoaded, where loadMore tells a first page,
 * which replaces the list, from a later page, which is appended, or through onError. The fields
 * page, hasMore and type hold the paging state shared by these callbacks. onActivityCreated sets
 * the action bar title from the title argument.
 */
package com.torlanix.module.infomodule.ui.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.content.type.ContentType;
import com.torlanix.base.retrofit.ApiCaller;
import com.torlanix.base.views.custom.InfiniteScrollListener;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.module.infomodule.ui.item.InfoModuleItem;
import com.torlanix.module.infomodule.ui.item.InfoModuleItemAdapter;

import java.util.List;

/**
 * The shop's articles, albums or videos (the type argument; articles without one), 100 a page,
 * the next page asked for at the end of the list while the last one was full.
 */
public class InfoModuleListFragment extends BaseFragment implements ModuleListLoader.ListCallback,
        InfiniteScrollListener.OnLoadMoreListener {

    /**
     * Compared with the size of each returned page to decide whether another page may exist.
     */
    private static final int PAGE_SIZE = 100;

    private final ApiCaller apiCaller = new ApiCaller();

    private ModuleListLoader loader;
    private InfoModuleItemAdapter adapter;
    private TextView emptyText;
    private String type;
    /**
     * The page number last requested, starting at 1; it is raised before each further request.
     */
    private int page;
    /**
     * Starts false and only onLoaded sets it true, so scrolling asks for nothing before the first
     * page arrives.
     */
    private boolean hasMore;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.infomodule_list_fragment, container, false);
        // A fragment created without arguments gets an empty bundle, so both lookups fall back to
        // their defaults.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        type = arguments.getString("com.torlanix.infomodule.type", ContentType.Article.name());

        RecyclerView recyclerView = rootView.findViewById(R.id.infomodule_list);
        emptyText = rootView.findViewById(R.id.infomodule_list_empty);
        adapter = new InfoModuleItemAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new InfiniteScrollListener(this));

        loader = new ModuleListLoader(apiCaller);
        page = 1;
        // The first page passes loadMore false, so onLoaded replaces whatever the adapter holds.
        loader.loadModules(page, type, false, this);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        setActionBarTitle(arguments.getString("com.torlanix.infomodule.title", AppConfig.getArticleValue()));
    }

    @Override
    public void onDestroyView() {
        apiCaller.clear();
        super.onDestroyView();
    }

    @Override
    public void onLoadMore() {
        if (hasMore) {
            // Cleared before the request so further scroll callbacks while it is pending ask for
            // nothing; only a full page in onLoaded sets it again, and after onError it stays
            // false.
            hasMore = false;
            page++;
            loader.loadModules(page, type, true, this);
        }
    }

    @Override
    public void onLoaded(List<InfoModuleItem> infoModuleItems, boolean loadMore) {
        if (!loadMore) {
            adapter.items.clear();
        }
        adapter.items.addAll(infoModuleItems);
        adapter.notifyDataSetChanged();
        // A full page means more may follow: 100 items give true, 37 give false. A last page of
        // exactly 100 leads to one more request.
        hasMore = infoModuleItems.size() == PAGE_SIZE;
        // The text is reset on each load because onError may have replaced it with a server
        // message.
        emptyText.setText(R.string.infomodule_list_empty);
        emptyText.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(String errorMessage) {
        // Reuses the empty text for the error; items already listed stay in place.
        emptyText.setText(errorMessage);
        emptyText.setVisibility(View.VISIBLE);
    }
}
