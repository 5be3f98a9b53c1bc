/*
 * Shows the posts of the shop's Facebook page in a RecyclerView. newInstance stores whether to set
 * the title, and onCreateView wires up the adapter and the empty view. onViewCreated sets the
 * title when asked, then fetches POST_COUNT posts on an IO thread and delivers them on the main
 * thread. Each result replaces the adapter's list, and on completion the empty view appears when
 * there are no posts. Each row shows a post's message and time and opens that post through
 * ActivityNavigator.
 */
package com.torlanix.fanpage;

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
import com.torlanix.base.facebook.FacebookServiceHolder;
import com.torlanix.base.facebook.model.FBData;
import com.torlanix.base.facebook.model.FBDataList;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.link.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The posts of the shop's Facebook page, newest first; a post opens its link. With the
 * "bundle.ismodifytitle" argument the screen takes the fan page's title.
 */
public class FanPageFragment extends BaseFragment {

    /**
     * The count passed to getPosts for each load.
     */
    private static final int POST_COUNT = 25;

    /**
     * Built with the fragment and starting with an empty list, so onComplete can read posts even
     * when onNext never ran.
     */
    private final PostAdapter adapter = new PostAdapter();
    private TextView emptyView;

    public static FanPageFragment newInstance(boolean isModifyTitle) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle.ismodifytitle", isModifyTitle);
        FanPageFragment fragment = new FanPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fanpage_fragment, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.fanpage_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        emptyView = view.findViewById(R.id.fanpage_empty);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments or a missing key default to false, which leaves the host's title
        // unchanged.
        if (getArguments() != null && getArguments().getBoolean("bundle.ismodifytitle", false)) {
            setActionBarTitle(R.string.fanpage_title);
        }
        addDisposable(FacebookServiceHolder.getService()
                .getPosts(AppConfig.getFacebookPageValue(), POST_COUNT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiSubscriber<FBDataList>() {
                    @Override
                    public void onNext(FBDataList list) {
                        // A null data list becomes an empty one, so getItemCount and the empty
                        // check never see null.
                        adapter.posts = list.getData() != null ? list.getData() : new ArrayList<FBData>();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        // Visibility is set only on completion, from whatever the last onNext
                        // left; when there was no onNext, the empty view shows.
                        emptyView.setVisibility(adapter.posts.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }));
    }

    static final class PostAdapter extends RecyclerView.Adapter<PostViewHolder> {

        List<FBData> posts = new ArrayList<>();

        @NonNull
        @Override
        public PostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PostViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fanpage_post_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PostViewHolder holder, int position) {
            final FBData post = posts.get(position);
            holder.messageView.setText(post.getMessage());
            holder.timeView.setText(post.getCreatedTime());
            // The listener is set again on every bind, so a recycled row opens the post now bound
            // to it, not an earlier one.
            holder.itemView.setOnClickListener(v -> ActivityNavigator.openFacebookPage(v.getContext(), post, true));
        }

        @Override
        public int getItemCount() {
            return posts.size();
        }
    }

    static final class PostViewHolder extends RecyclerView.ViewHolder {

        final TextView messageView;
        final TextView timeView;

        PostViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and reused across binds.
            messageView = itemView.findViewById(R.id.fanpage_post_message);
            timeView = itemView.findViewById(R.id.fanpage_post_time);
        }
    }
}
