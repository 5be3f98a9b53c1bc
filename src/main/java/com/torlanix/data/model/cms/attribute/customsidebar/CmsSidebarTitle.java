package com.torlanix.data.model.cms.attribute.customsidebar;

/**
 * The title text of a sidebar section.
 */
public class CmsSidebarTitle {

    private String Text;

    public String getText() {
        return Text;
    }
}
