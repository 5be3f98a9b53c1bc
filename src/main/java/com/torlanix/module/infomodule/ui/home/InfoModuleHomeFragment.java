/*
 * Shows recommended items in one list. onCreateView inflates the list layout, wires an
 * InfoModuleItemAdapter to the RecyclerView and starts a RecommendationLoader, which reports back
 * to this fragment through onLoaded or onEmpty. Both callbacks write to the adapter and the empty
 * text made in onCreateView, so they rely on that view existing. The shared apiCaller links the
 * loader's work to the view's lifetime.
 */
package com.torlanix.module.infomodule.ui.home;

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
import com.torlanix.base.retrofit.ApiCaller;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.module.infomodule.ui.item.InfoModuleItem;
import com.torlanix.module.infomodule.ui.item.InfoModuleItemAdapter;

import java.util.List;

/**
 * The info module tab of the shop's home: the recommended articles, albums and videos.
 */
public class InfoModuleHomeFragment extends BaseFragment implements RecommendationLoader.HomeCallback {

    /**
     * Created with the fragment and kept across views; each onCreateView hands it to a new
     * RecommendationLoader.
     */
    private final ApiCaller apiCaller = new ApiCaller();

    private InfoModuleItemAdapter adapter;
    private TextView emptyText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.infomodule_list_fragment, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.infomodule_list);
        emptyText = rootView.findViewById(R.id.infomodule_list_empty);
        adapter = new InfoModuleItemAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        new RecommendationLoader(apiCaller).loadRecommendations(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clears the caller given to the loader before the base class handles view destruction,
        // since the loader's callbacks write to this view's adapter and empty text.
        apiCaller.clear();
        super.onDestroyView();
    }

    @Override
    public void onLoaded(List<InfoModuleItem> homeItemList) {
        adapter.items.clear();
        // A null list counts as empty: the old items are still cleared and the empty text shows.
        if (homeItemList != null) {
            adapter.items.addAll(homeItemList);
        }
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onEmpty() {
        // Only shows the empty text; any items already in the adapter stay listed.
        emptyText.setVisibility(View.VISIBLE);
    }
}
