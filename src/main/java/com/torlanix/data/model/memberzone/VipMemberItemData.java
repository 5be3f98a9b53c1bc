package com.torlanix.data.model.memberzone;

/**
 * Response of the VIP member item request.
 */
public class VipMemberItemData {

    private VipMemberItemDatum Data;

    public VipMemberItemDatum getDatum() {
        return Data;
    }
}
