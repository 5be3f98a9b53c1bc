package com.torlanix.data.model.cms.attribute.customsidebar;

/**
 * A header part of the CMS sidebar settings.
 */
public class CmsSidebarHeader {

    private CmsSidebarAttributes Attributes;

    public CmsSidebarAttributes getAttributes() {
        return Attributes;
    }
}
