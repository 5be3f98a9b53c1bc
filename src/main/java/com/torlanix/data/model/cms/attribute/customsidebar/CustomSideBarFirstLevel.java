package com.torlanix.data.model.cms.attribute.customsidebar;

import java.util.List;

/**
 * A first-level custom link of the sidebar: its text, the URL it opens and its child links.
 */
public class CustomSideBarFirstLevel {

    private String Text;
    private String Url;
    private List<CustomSideBarSecondLevel> ChildList;

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getUrl() {
        return Url;
    }

    public List<CustomSideBarSecondLevel> getChildList() {
        return ChildList;
    }
}
