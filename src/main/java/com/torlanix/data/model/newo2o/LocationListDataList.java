/*
 * Holds one store of a store list (its id, name, address, phone, city, area and coordinates) plus
 * a row Type, which can go into a Bundle as a Parcelable. writeToParcel writes the nine fields in
 * declaration order, and the protected constructor, reached through CREATOR, reads them back in
 * that order. Adding or moving a field therefore means editing both methods the same way.
 */
package com.torlanix.data.model.newo2o;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One store of a store list. Type is set by the list: 0 for a store row, 1 for the trailing row
 * that holds no store.
 */
public class LocationListDataList implements Parcelable {

    private int Id;
    private String Name;
    private String Address;
    private String Tel;
    private String CityName;
    private String AreaName;
    private double Latitude;
    private double Longitude;
    /**
     * Type is the only field with a setter, so the list can mark a row after parsing.
     */
    private int Type;

    public LocationListDataList() {
    }

    /**
     * The reads must mirror writeToParcel exactly: int, five strings, two doubles, int. A shifted
     * read would take a double's bytes as an int and misplace every field after it.
     */
    protected LocationListDataList(Parcel in) {
        Id = in.readInt();
        Name = in.readString();
        Address = in.readString();
        Tel = in.readString();
        CityName = in.readString();
        AreaName = in.readString();
        // The coordinates travel as full doubles, so a store's position survives the parcel
        // without rounding.
        Latitude = in.readDouble();
        Longitude = in.readDouble();
        // Type is parcelled too, so a row handed on keeps the mark the list gave it.
        Type = in.readInt();
    }

    public static final Creator<LocationListDataList> CREATOR = new Creator<LocationListDataList>() {
        @Override
        public LocationListDataList createFromParcel(Parcel in) {
            return new LocationListDataList(in);
        }

        @Override
        public LocationListDataList[] newArray(int size) {
            return new LocationListDataList[size];
        }
    };

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getAddress() {
        return Address;
    }

    public String getTel() {
        return Tel;
    }

    public String getCityName() {
        return CityName;
    }

    public String getAreaName() {
        return AreaName;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeString(Name);
        dest.writeString(Address);
        dest.writeString(Tel);
        dest.writeString(CityName);
        dest.writeString(AreaName);
        dest.writeDouble(Latitude);
        dest.writeDouble(Longitude);
        dest.writeInt(Type);
    }
}
