/*
 * Adapts one entry of an album list page to InfoModuleItem. Id, title and summary come from the
 * wrapped data. The type is the fixed name of ContentType.Album, so the adapter's pageTitle picks
 * the album title and the detail route uses its lowercase form.
 */
package com.torlanix.module.infomodule.ui.item;

import com.torlanix.base.content.type.ContentType;
import com.torlanix.data.model.infomodule.albumlist.AlbumModuleDataList;

/**
 * An album of a list page.
 */
public final class AlbumItem implements InfoModuleItem {

    private final AlbumModuleDataList data;

    public AlbumItem(AlbumModuleDataList data) {
        this.data = data;
    }

    @Override
    public int getId() {
        return data.getId();
    }

    @Override
    public String getType() {
        return ContentType.Album.name();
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
