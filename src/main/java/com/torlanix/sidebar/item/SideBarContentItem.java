package com.torlanix.sidebar.item;

import android.os.Bundle;

import com.torlanix.AppContextHolder;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.content.type.ContentType;
import com.torlanix.base.modules.ModuleProvider;

/**
 * A row that opens the info module's list of one kind of content (articles, albums or videos),
 * titled with the name the shop gives that kind.
 */
public class SideBarContentItem extends SideBarItem {

    public SideBarContentItem(ContentType contentType, SideBarTracking tracking) {
        super(titleOf(contentType));
        this.navigateName = ((ModuleProvider) AppContextHolder.context).getInfoModule().getInfoFragmentClassName();
        this.bundle = new Bundle();
        this.bundle.putString("com.torlanix.extra.contentType", contentType.name());
        this.bundle.putString("com.torlanix.extra.title", title);
        this.tracking = tracking;
    }

    private static String titleOf(ContentType contentType) {
        switch (contentType) {
            case Album:
                return AppConfig.getAlbumValue();
            case Video:
                return AppConfig.getVideoValue();
            default:
                return AppConfig.getArticleValue();
        }
    }
}
