package com.torlanix.data.model.sidebar;

/**
 * The sidebar row chosen as the expanded parent; a negative position means none.
 */
public class SideBarParentChooseItem {

    private int choosePosition = -1;

    public int getChoosePosition() {
        return choosePosition;
    }

    public void saveChoose(int position) {
        choosePosition = position;
    }

    public void removeChoose() {
        choosePosition = -1;
    }
}
