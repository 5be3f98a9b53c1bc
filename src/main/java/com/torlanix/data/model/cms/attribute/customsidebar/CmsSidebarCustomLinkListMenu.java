package com.torlanix.data.model.cms.attribute.customsidebar;

import java.util.List;

/**
 * The sidebar's custom link section: its title and its first-level links.
 */
public class CmsSidebarCustomLinkListMenu {

    private CmsSidebarTitle Title;
    private List<CustomSideBarFirstLevel> CustomSideBarFirstLevel;

    public CmsSidebarTitle getTitle() {
        return Title;
    }

    public List<CustomSideBarFirstLevel> getCustomSideBarFirstLevel() {
        return CustomSideBarFirstLevel;
    }
}
