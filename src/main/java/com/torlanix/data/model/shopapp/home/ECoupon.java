/*
 * Carries one e-coupon's type name and total count, and implements Parcelable so it can travel in
 * a Parcel, as ShopIntroduceEntity does with its coupon list. writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package com.torlanix.data.model.shopapp.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An e-coupon of the shop.
 */
public class ECoupon implements Parcelable {

    public String TypeDef;
    public int CouponTotalCount;

    public ECoupon() {
    }

    protected ECoupon(Parcel in) {
        TypeDef = in.readString();
        CouponTotalCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(TypeDef);
        dest.writeInt(CouponTotalCount);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<ECoupon> CREATOR = new Creator<ECoupon>() {
        @Override
        public ECoupon createFromParcel(Parcel in) {
            return new ECoupon(in);
        }

        @Override
        public ECoupon[] newArray(int size) {
            return new ECoupon[size];
        }
    };
}
