/*
 * Holds a CRM tier's name and description, which can go into a Bundle as a Parcelable. The CREATOR
 * builds an empty tier and reads the two strings in the order writeToParcel writes them, name
 * first, so both sides must change together.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The member's CRM tier; handed to the tier level page in a Bundle.
 */
public class CrmMemberTier implements Parcelable {

    public String Name;
    public String Description;

    public static final Creator<CrmMemberTier> CREATOR = new Creator<CrmMemberTier>() {
        @Override
        public CrmMemberTier createFromParcel(Parcel in) {
            CrmMemberTier tier = new CrmMemberTier();
            tier.Name = in.readString();
            tier.Description = in.readString();
            return tier;
        }

        @Override
        public CrmMemberTier[] newArray(int size) {
            return new CrmMemberTier[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Name);
        dest.writeString(Description);
    }
}
