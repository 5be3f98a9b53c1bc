package com.torlanix.data.model.cms.attribute.customsidebar;

/**
 * Whether a sidebar menu is on.
 */
public class CmsSidebarSwitch {

    private boolean TurnOn;

    public boolean isTurnOn() {
        return TurnOn;
    }
}
