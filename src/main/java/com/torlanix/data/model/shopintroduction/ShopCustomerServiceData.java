/*
 * Holds the shop's customer service phone, email and service hours as three strings. It implements
 * Parcelable so they can be passed in a Parcel, and ShopInformationData holds one of them. A null
 * string is written and read back as null.
 */
package com.torlanix.data.model.shopintroduction;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The shop's customer service page.
 */
public class ShopCustomerServiceData implements Parcelable {

    public String Phone;
    public String Email;
    public String ServiceTime;

    public ShopCustomerServiceData() {
    }

    /**
     * Reads Phone, Email, then ServiceTime, the order in which writeToParcel writes them. A new
     * field must be added at the same place in both methods.
     */
    protected ShopCustomerServiceData(Parcel in) {
        Phone = in.readString();
        Email = in.readString();
        ServiceTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Phone);
        dest.writeString(Email);
        dest.writeString(ServiceTime);
    }

    public static final Creator<ShopCustomerServiceData> CREATOR = new Creator<ShopCustomerServiceData>() {
        @Override
        public ShopCustomerServiceData createFromParcel(Parcel in) {
            return new ShopCustomerServiceData(in);
        }

        @Override
        public ShopCustomerServiceData[] newArray(int size) {
            return new ShopCustomerServiceData[size];
        }
    };
}
