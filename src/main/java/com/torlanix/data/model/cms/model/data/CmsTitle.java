package com.torlanix.data.model.cms.model.data;

/**
 * The title above a CMS module, shown only when turned on.
 */
public class CmsTitle {

    private boolean TurnOn;
    private String Title;

    public boolean isTurnOn() {
        return TurnOn;
    }

    public String getTitle() {
        return Title;
    }
}
