package com.torlanix.data.model.cms.attribute.customsidebar;

/**
 * The CMS settings of the sidebar.
 */
public class CmsSidebarInfo {

    private CmsSidebarConstruct Construct;

    public CmsSidebarConstruct getConstruct() {
        return Construct;
    }
}
