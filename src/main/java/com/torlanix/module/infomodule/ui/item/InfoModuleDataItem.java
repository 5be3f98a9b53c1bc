/*
 * Adapts one recommendation to InfoModuleItem. Unlike the list items, the type is whatever string
 * the server data carries. The summary is the empty string, so the adapter hides the summary line
 * for every recommendation row.
 */
package com.torlanix.module.infomodule.ui.item;

import com.torlanix.data.model.infomodule.InfoModuleData;

/**
 * A recommended article, album or video.
 */
public final class InfoModuleDataItem implements InfoModuleItem {

    private final InfoModuleData data;

    public InfoModuleDataItem(InfoModuleData data) {
        this.data = data;
    }

    @Override
    public int getId() {
        return data.getId();
    }

    @Override
    public String getType() {
        return data.getType();
    }

    @Override
    public String getTitle() {
        return data.getTitle();
    }

    @Override
    public String getSummary() {
        return "";
    }
}
