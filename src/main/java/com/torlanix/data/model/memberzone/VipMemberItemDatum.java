package com.torlanix.data.model.memberzone;

import java.util.List;

/**
 * The member data form: its fields and the cities and areas it offers.
 */
public class VipMemberItemDatum {

    private List<VipMemberItemCommon> Members;
    private List<CityArea> CityAreas;

    public List<VipMemberItemCommon> getMembers() {
        return Members;
    }

    public List<CityArea> getCityAreas() {
        return CityAreas;
    }
}
