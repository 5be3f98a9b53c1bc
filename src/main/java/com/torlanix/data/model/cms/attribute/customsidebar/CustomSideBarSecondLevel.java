package com.torlanix.data.model.cms.attribute.customsidebar;

/**
 * A child link under a first-level custom link of the sidebar: its text and the URL it opens.
 */
public class CustomSideBarSecondLevel {

    private String Text;
    private String Url;

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getUrl() {
        return Url;
    }
}
