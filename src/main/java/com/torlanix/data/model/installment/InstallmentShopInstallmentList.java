/*
 * Carries one installment plan (its display name, whether it charges interest, and the banks
 * offering it) and lets Android pass it between components as a Parcelable. writeToParcel writes
 * the three fields in a fixed order, and the protected constructor, reached through CREATOR, reads
 * them back in that same order, so the two must change together.
 */
package com.torlanix.data.model.installment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * An installment plan of the shop with the banks that offer it.
 */
public class InstallmentShopInstallmentList implements Parcelable {

    private String DisplayName;
    private boolean HasInterest;
    private ArrayList<String> BankList;

    public InstallmentShopInstallmentList() {
    }

    protected InstallmentShopInstallmentList(Parcel in) {
        DisplayName = in.readString();
        // The boolean travels as one byte: 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        HasInterest = in.readByte() != 0;
        BankList = in.createStringArrayList();
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public boolean isHasInterest() {
        return HasInterest;
    }

    public ArrayList<String> getBankList() {
        return BankList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(DisplayName);
        dest.writeByte((byte) (HasInterest ? 1 : 0));
        dest.writeStringList(BankList);
    }

    public static final Creator<InstallmentShopInstallmentList> CREATOR = new Creator<InstallmentShopInstallmentList>() {
        @Override
        public InstallmentShopInstallmentList createFromParcel(Parcel in) {
            return new InstallmentShopInstallmentList(in);
        }

        @Override
        public InstallmentShopInstallmentList[] newArray(int size) {
            return new InstallmentShopInstallmentList[size];
        }
    };
}
