package com.torlanix.data.model.cms.attribute.customsidebar;

import java.util.List;

/**
 * The parts of the CMS sidebar settings.
 */
public class CmsSidebarConstruct {

    private List<CmsSidebarHeader> Header;

    public List<CmsSidebarHeader> getHeader() {
        return Header;
    }
}
