package com.torlanix.data.model.cms.attribute.customsidebar;

/**
 * The title and caption of the sidebar's activity menu.
 */
public class CmsSidebarActivityMenu {

    private String Title;
    private String Caption;

    public String getTitle() {
        return Title;
    }

    public String getCaption() {
        return Caption;
    }
}
