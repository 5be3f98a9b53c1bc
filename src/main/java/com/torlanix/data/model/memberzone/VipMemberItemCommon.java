package com.torlanix.data.model.memberzone;

/**
 * One field of the member data form. CustomName is the display name the app sets for it.
 */
public class VipMemberItemCommon {

    private String ColumnName;
    private String CustomName;
    private String Value;
    private boolean IsRequired;

    public String getColumnName() {
        return ColumnName;
    }

    public String getCustomName() {
        return CustomName;
    }

    public void setCustomName(String customName) {
        CustomName = customName;
    }

    public String getValue() {
        return Value;
    }

    public boolean isRequired() {
        return IsRequired;
    }
}
