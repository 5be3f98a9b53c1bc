/*
 * Holds the shop's name and description text, and implements Parcelable so they can be passed in a
 * Parcel; ShopInformationData holds one of them.
 */
package com.torlanix.data.model.shopintroduction;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The shop's introduction page.
 */
public class ShopIntroduceData implements Parcelable {

    public String ShopName;
    public String Description;

    public ShopIntroduceData() {
    }

    /**
     * Reads ShopName before Description, matching writeToParcel. Swapping the order on one side
     * only would silently exchange the two strings.
     */
    protected ShopIntroduceData(Parcel in) {
        ShopName = in.readString();
        Description = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ShopName);
        dest.writeString(Description);
    }

    /**
     * Android calls this CREATOR to rebuild the object, and arrays of it, from a Parcel.
     */
    public static final Creator<ShopIntroduceData> CREATOR = new Creator<ShopIntroduceData>() {
        @Override
        public ShopIntroduceData createFromParcel(Parcel in) {
            return new ShopIntroduceData(in);
        }

        @Override
        public ShopIntroduceData[] newArray(int size) {
            return new ShopIntroduceData[size];
        }
    };
}
