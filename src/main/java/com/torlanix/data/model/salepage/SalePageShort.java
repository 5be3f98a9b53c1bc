/*
 * A list entry for a sale page that can be parcelled, so lists can travel between screens in
 * Bundles. writeToParcel and the Parcel constructor move all eighteen fields in the same fixed
 * order. BigDecimal and TorlanixDate values go through Java serialization, booleans travel as
 * single bytes, and the string lists use the platform list helpers. CREATOR rebuilds instances
 * through the Parcel constructor.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.gson.TorlanixDate;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * A sale page in list form.
 */
public class SalePageShort implements Parcelable {

    public int ShopId;
    public int SalePageId;
    public String Title;
    public String SubTitle;
    public BigDecimal Price;
    public boolean IsFav;
    public TorlanixDate SellingStartDateTime;
    public int Sort;
    public int PV;
    public String PicUrl;
    public ArrayList<String> PicList;
    public BigDecimal SuggestPrice;
    public int ImageCount;
    public boolean IsFreeFee;
    public boolean IsHasStoreDelivery;
    public boolean IsInstallment;
    public ArrayList<String> Tags;
    public boolean IsSoldOut;

    public SalePageShort() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel is positional, so
     * adding, dropping or reordering a field in only one of the two methods shifts every later
     * read.
     */
    protected SalePageShort(Parcel in) {
        ShopId = in.readInt();
        SalePageId = in.readInt();
        Title = in.readString();
        SubTitle = in.readString();
        // readSerializable returns null where null was written, so a missing Price comes through
        // as null.
        Price = (BigDecimal) in.readSerializable();
        // Any nonzero byte reads as true. The writer only ever writes 1 or 0.
        IsFav = in.readByte() != 0;
        SellingStartDateTime = (TorlanixDate) in.readSerializable();
        Sort = in.readInt();
        PV = in.readInt();
        PicUrl = in.readString();
        // createStringArrayList returns null when writeStringList was given null, so a null
        // PicList or Tags stays null.
        PicList = in.createStringArrayList();
        SuggestPrice = (BigDecimal) in.readSerializable();
        ImageCount = in.readInt();
        IsFreeFee = in.readByte() != 0;
        IsHasStoreDelivery = in.readByte() != 0;
        IsInstallment = in.readByte() != 0;
        Tags = in.createStringArrayList();
        IsSoldOut = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ShopId);
        dest.writeInt(SalePageId);
        dest.writeString(Title);
        dest.writeString(SubTitle);
        dest.writeSerializable(Price);
        dest.writeByte((byte) (IsFav ? 1 : 0));
        // writeSerializable only accepts Serializable values, so this call compiles only while
        // TorlanixDate is Serializable.
        dest.writeSerializable(SellingStartDateTime);
        dest.writeInt(Sort);
        dest.writeInt(PV);
        dest.writeString(PicUrl);
        dest.writeStringList(PicList);
        dest.writeSerializable(SuggestPrice);
        dest.writeInt(ImageCount);
        dest.writeByte((byte) (IsFreeFee ? 1 : 0));
        dest.writeByte((byte) (IsHasStoreDelivery ? 1 : 0));
        dest.writeByte((byte) (IsInstallment ? 1 : 0));
        dest.writeStringList(Tags);
        dest.writeByte((byte) (IsSoldOut ? 1 : 0));
    }

    /**
     * Android looks up this static field by name to rebuild instances and to size arrays of them.
     */
    public static final Creator<SalePageShort> CREATOR = new Creator<SalePageShort>() {
        @Override
        public SalePageShort createFromParcel(Parcel in) {
            return new SalePageShort(in);
        }

        @Override
        public SalePageShort[] newArray(int size) {
            return new SalePageShort[size];
        }
    };
}
