/*
 * Wraps a single ShopIntroduceEntity and makes it Parcelable by nesting the entity's parcel form
 * inside its own. It adds no other fields.
 */
package com.torlanix.data.model.shopinfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The shop introduction answer.
 */
public class ShopIntroduction implements Parcelable {

    public ShopIntroduceEntity ShopIntroduceEntity;

    public ShopIntroduction() {
    }

    protected ShopIntroduction(Parcel in) {
        // readParcelable needs a class loader that can load ShopIntroduceEntity, because
        // writeParcelable stores the class name before the content. A null entity comes back as
        // null.
        ShopIntroduceEntity = in.readParcelable(ShopIntroduceEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(ShopIntroduceEntity, flags);
    }

    public static final Creator<ShopIntroduction> CREATOR = new Creator<ShopIntroduction>() {
        @Override
        public ShopIntroduction createFromParcel(Parcel in) {
            return new ShopIntroduction(in);
        }

        @Override
        public ShopIntroduction[] newArray(int size) {
            return new ShopIntroduction[size];
        }
    };
}
