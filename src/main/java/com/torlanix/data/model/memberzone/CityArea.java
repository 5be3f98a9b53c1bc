package com.torlanix.data.model.memberzone;

import java.util.List;

/**
 * A city and its areas, offered by the member data form.
 */
public class CityArea {

    private String CityName;
    private List<String> AreaList;

    public String getCityName() {
        return CityName;
    }

    public List<String> getAreaList() {
        return AreaList;
    }
}
