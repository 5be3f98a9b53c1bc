package com.torlanix.data.model.referee;

/**
 * The member's referee: whether there is one, whether it was bound from the device's GUID, and
 * the referee's name and store.
 */
public class HasRefereeInfo {

    private boolean HasRefereeMan;
    private boolean RefereeManBindFromGuid;
    private String Name;
    private String LocationName;

    public boolean isHasRefereeMan() {
        return HasRefereeMan;
    }

    public boolean isRefereeManBindFromGuid() {
        return RefereeManBindFromGuid;
    }

    public String getName() {
        return Name;
    }

    public String getLocationName() {
        return LocationName;
    }
}
