package com.torlanix.module.infomodule.ui.item;

/**
 * One article, album or video shown in an info module list.
 */
public interface InfoModuleItem {

    int getId();

    /**
     * Article, Album or Video.
     */
    String getType();

    String getTitle();

    String getSummary();
}
