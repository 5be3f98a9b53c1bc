package com.torlanix.data.model.referee;

/**
 * One store that can be chosen as referee. The list also holds label rows, which carry only a
 * Name and Id 0.
 */
public class RefereeLocationListInfo {

    public int Id;
    public String Name;
    public double Latitude;
    public double Longitude;

    public RefereeLocationListInfo() {
    }

    public RefereeLocationListInfo(String name) {
        Name = name;
    }
}
