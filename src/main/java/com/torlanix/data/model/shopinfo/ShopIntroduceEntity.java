/*
 * Holds the shop's name, category id, CRM code, note and e-coupons. It implements Parcelable so
 * the whole entity, coupons included, can cross a Parcel, and ShopIntroduction nests it with
 * writeParcelable.
 */
package com.torlanix.data.model.shopinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.shopapp.home.ECoupon;

import java.util.ArrayList;

/**
 * The shop's own data: name, root category, notes and current e-coupons.
 */
public class ShopIntroduceEntity implements Parcelable {

    public String ShopName;
    public int CategoryId;
    public String OnlineCRMCode;
    public String ShopNote;
    public ArrayList<ECoupon> ECouponList;

    public ShopIntroduceEntity() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them: a string, an int, two
     * strings, then the coupon list. Any mismatch shifts every later read.
     */
    protected ShopIntroduceEntity(Parcel in) {
        ShopName = in.readString();
        CategoryId = in.readInt();
        OnlineCRMCode = in.readString();
        ShopNote = in.readString();
        // writeTypedList records a null list as null, so createTypedArrayList gives null back
        // rather than an empty list.
        ECouponList = in.createTypedArrayList(ECoupon.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ShopName);
        dest.writeInt(CategoryId);
        dest.writeString(OnlineCRMCode);
        dest.writeString(ShopNote);
        dest.writeTypedList(ECouponList);
    }

    public static final Creator<ShopIntroduceEntity> CREATOR = new Creator<ShopIntroduceEntity>() {
        @Override
        public ShopIntroduceEntity createFromParcel(Parcel in) {
            return new ShopIntroduceEntity(in);
        }

        @Override
        public ShopIntroduceEntity[] newArray(int size) {
            return new ShopIntroduceEntity[size];
        }
    };
}
