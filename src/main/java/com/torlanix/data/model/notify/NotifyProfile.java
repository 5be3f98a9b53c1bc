package com.torlanix.data.model.notify;

import com.google.gson.annotations.SerializedName;

/**
 * One push switch of the member's notify profile: type names a NotifyType.
 */
public class NotifyProfile {

    @SerializedName("Type")
    public String type;

    @SerializedName("SwitchValue")
    public boolean switchValue;
}
