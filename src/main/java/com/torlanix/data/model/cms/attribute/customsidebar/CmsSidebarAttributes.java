/*
 * Groups the on/off switches for the sidebar's custom link, category and activity menus with the
 * content two of them show. The category menu has only a switch, while the activity and custom
 * link menus also carry their texts and links.
 */
package com.torlanix.data.model.cms.attribute.customsidebar;

/**
 * The sidebar menus the shop turned on or off, the activity menu's texts and the custom links.
 */
public class CmsSidebarAttributes {

    private CmsSidebarSwitch CustomLinkListMenuSwitch;
    private CmsSidebarSwitch CategoryMenuSwitch;
    private CmsSidebarSwitch ActivityMenuSwitch;
    private CmsSidebarActivityMenu ActivityMenu;
    private CmsSidebarCustomLinkListMenu CustomLinkListMenu;

    public CmsSidebarSwitch getCustomLinkListMenuSwitch() {
        return CustomLinkListMenuSwitch;
    }

    public CmsSidebarSwitch getCategoryMenuSwitch() {
        return CategoryMenuSwitch;
    }

    public CmsSidebarSwitch getActivityMenuSwitch() {
        return ActivityMenuSwitch;
    }

    public CmsSidebarActivityMenu getActivityMenu() {
        return ActivityMenu;
    }

    public CmsSidebarCustomLinkListMenu getCustomLinkListMenu() {
        return CustomLinkListMenu;
    }
}
