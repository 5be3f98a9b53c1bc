package com.torlanix.module.infomodule.ui.item;

import com.torlanix.data.model.infomodule.albumlist.AlbumModule;
import com.torlanix.data.model.infomodule.articlelist.ArticleModule;
import com.torlanix.data.model.infomodule.videolist.VideoModule;

/**
 * One list page of articles, albums or videos; the field of its kind is set, the others are null.
 */
public final class ModuleWrapper {

    public final ArticleModule article;
    public final AlbumModule album;
    public final VideoModule video;

    public ModuleWrapper(ArticleModule article) {
        this.article = article;
        this.album = null;
        this.video = null;
    }

    public ModuleWrapper(AlbumModule album) {
        this.article = null;
        this.album = album;
        this.video = null;
    }

    public ModuleWrapper(VideoModule video) {
        this.article = null;
        this.album = null;
        this.video = video;
    }
}
