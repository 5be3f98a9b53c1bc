/*
 * Adapts one entry of a video list page to InfoModuleItem. Id, title and summary come from the
 * wrapped data. The type is the fixed name of ContentType.Video, so pageTitle picks the video
 * title and the detail route uses "video".
 */
package com.torlanix.module.infomodule.ui.item;

import com.torlanix.base.content.type.ContentType;
import com.torlanix.data.model.infomodule.videolist.VideoModuleDataList;

/**
 * A video of a list page.
 */
public final class VideoItem implements InfoModuleItem {

    private final VideoModuleDataList data;

    public VideoItem(VideoModuleDataList data) {
        this.data = data;
    }

    @Override
    public int getId() {
        return data.getId();
    }

    @Override
    public String getType() {
        return ContentType.Video.name();
    }

    @Override
    public String getTitle() {
        return data.getTitle();
    }

    @Override
    public String getSummary() {
        return data.getSummary();
    }
}
