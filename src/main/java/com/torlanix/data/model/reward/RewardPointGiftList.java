package com.torlanix.data.model.reward;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One gift of a reward point activity: its name, the points it takes, its picture and the barcode
 * a store scans to hand it over; gift lists travel to the gift list page in a Bundle.
 */
public class RewardPointGiftList implements Parcelable {

    public String Name;
    public int Point;
    public String ImageUrl;
    public String Barcode;
    public String BarcodeType;

    public RewardPointGiftList() {
    }

    protected RewardPointGiftList(Parcel in) {
        Name = in.readString();
        Point = in.readInt();
        ImageUrl = in.readString();
        Barcode = in.readString();
        BarcodeType = in.readString();
    }

    public static final Creator<RewardPointGiftList> CREATOR = new Creator<RewardPointGiftList>() {
        @Override
        public RewardPointGiftList createFromParcel(Parcel in) {
            return new RewardPointGiftList(in);
        }

        @Override
        public RewardPointGiftList[] newArray(int size) {
            return new RewardPointGiftList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Name);
        dest.writeInt(Point);
        dest.writeString(ImageUrl);
        dest.writeString(Barcode);
        dest.writeString(BarcodeType);
    }
}
