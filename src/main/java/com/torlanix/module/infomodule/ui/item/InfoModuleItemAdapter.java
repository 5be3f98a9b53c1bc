/*
 * Binds InfoModuleItem rows and turns a tap into a detail page launch through NavigationUtils. The
 * item's type serves twice: lowercased as the route kind, and matched by pageTitle to choose the
 * title from AppConfig. The adapter never fills items itself; the fragments that own it do.
 */
package com.torlanix.module.infomodule.ui.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.content.type.ContentType;
import com.torlanix.base.utils.navigation.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of info module items (title and summary); a tap opens the item's page under the shop's
 * name for its kind.
 */
public final class InfoModuleItemAdapter extends RecyclerView.Adapter<InfoModuleItemAdapter.ViewHolder> {

    /**
     * Public and filled by the owning fragment, which must call notifyDataSetChanged afterwards;
     * getItemCount reads the size on each call.
     */
    public final List<InfoModuleItem> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.infomodule_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final InfoModuleItem item = items.get(position);
        holder.titleText.setText(item.getTitle());
        holder.summaryText.setText(item.getSummary());
        // A null or empty summary hides the view, so rows without one collapse to the title alone.
        holder.summaryText.setVisibility(item.getSummary() == null || item.getSummary().isEmpty() ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is captured per bind, so the tap opens the item shown in that row. For
                // example, type "Album" gives route kind "album" and the album title.
                NavigationUtils.infoModuleDetail(item.getType().toLowerCase(), item.getId(), pageTitle(item.getType()))
                        .launch(v.getContext());
            }
        });
    }

    /**
     * Matches without regard to case, so "VIDEO" and "video" both pick the video title; any type
     * other than album or video, null included, falls back to the article title.
     */
    private static String pageTitle(String type) {
        if (ContentType.Album.name().equalsIgnoreCase(type)) {
            return AppConfig.getAlbumValue();
        }
        if (ContentType.Video.name().equalsIgnoreCase(type)) {
            return AppConfig.getVideoValue();
        }
        return AppConfig.getArticleValue();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {

        final TextView titleText;
        final TextView summaryText;

        ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.infomodule_item_title);
            summaryText = itemView.findViewById(R.id.infomodule_item_summary);
        }
    }
}
