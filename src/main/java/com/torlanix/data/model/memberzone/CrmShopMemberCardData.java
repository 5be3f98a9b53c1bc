/*
 * Holds the member card's id and name, which can go into a Bundle as a Parcelable. The CREATOR
 * fills an empty object from the parcel in the order writeToParcel writes it.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The member's CRM shop member card; handed to the tier level page in a Bundle.
 */
public class CrmShopMemberCardData implements Parcelable {

    public int MemberCardId;
    public String MemberCardName;

    public static final Creator<CrmShopMemberCardData> CREATOR = new Creator<CrmShopMemberCardData>() {
        @Override
        public CrmShopMemberCardData createFromParcel(Parcel in) {
            CrmShopMemberCardData data = new CrmShopMemberCardData();
            // The int id is read before the name, matching writeToParcel; swapping either side
            // would read the name's bytes as the id.
            data.MemberCardId = in.readInt();
            data.MemberCardName = in.readString();
            return data;
        }

        @Override
        public CrmShopMemberCardData[] newArray(int size) {
            return new CrmShopMemberCardData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(MemberCardId);
        dest.writeString(MemberCardName);
    }
}
