/*
 * A plain record of one purchase that can travel inside a Bundle. writeToParcel writes the three
 * fields and CREATOR reads them back, both in the order Title, Date, Amount.
 */
package com.torlanix.memberzone.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One purchase of the member: where or what, when, and the amount.
 */
public class MemberConsumeInfo implements Parcelable {

    public String Title;
    public String Date;
    public int Amount;

    public static final Creator<MemberConsumeInfo> CREATOR = new Creator<MemberConsumeInfo>() {
        @Override
        public MemberConsumeInfo createFromParcel(Parcel in) {
            MemberConsumeInfo info = new MemberConsumeInfo();
            // Reads must follow the exact order of writeToParcel. Swapping Title and Date on one
            // side only would silently swap them on the screen.
            info.Title = in.readString();
            info.Date = in.readString();
            info.Amount = in.readInt();
            return info;
        }

        @Override
        public MemberConsumeInfo[] newArray(int size) {
            return new MemberConsumeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // The record holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Title);
        dest.writeString(Date);
        dest.writeInt(Amount);
    }
}
