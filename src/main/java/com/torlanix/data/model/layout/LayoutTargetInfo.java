/*
 * Carries a layout entry's target (type, id, a string map of extra data and a property string) as
 * a Parcelable. writeToParcel writes the fields in order, and the protected constructor, reached
 * through CREATOR, reads them in the same order, so any change to one side must be made to the
 * other.
 */
package com.torlanix.data.model.layout;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * The target of a layout template entry: its type, its id, extra data by key and a property
 * string.
 */
public class LayoutTargetInfo implements Parcelable {

    private String TargetType;
    private String TargetId;
    private HashMap<String, String> TargetData;
    private String TargetProperty;

    public LayoutTargetInfo() {
    }

    protected LayoutTargetInfo(Parcel in) {
        TargetType = in.readString();
        TargetId = in.readString();
        // A leading int marks whether a map follows. A 1 means a map was written and is read into
        // a fresh HashMap. A 0 means TargetData was null, and it stays null here.
        if (in.readInt() == 1) {
            TargetData = new HashMap<>();
            in.readMap(TargetData, String.class.getClassLoader());
        }
        TargetProperty = in.readString();
    }

    public String getTargetType() {
        return TargetType;
    }

    public String getTargetId() {
        return TargetId;
    }

    public HashMap<String, String> getTargetData() {
        return TargetData;
    }

    public String getTargetProperty() {
        return TargetProperty;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(TargetType);
        dest.writeString(TargetId);
        // The marker goes out before the map so the reader knows whether to read one; without it a
        // null map could not be told apart on reading.
        if (TargetData != null) {
            dest.writeInt(1);
            dest.writeMap(TargetData);
        } else {
            dest.writeInt(0);
        }
        dest.writeString(TargetProperty);
    }

    public static final Creator<LayoutTargetInfo> CREATOR = new Creator<LayoutTargetInfo>() {
        @Override
        public LayoutTargetInfo createFromParcel(Parcel in) {
            return new LayoutTargetInfo(in);
        }

        @Override
        public LayoutTargetInfo[] newArray(int size) {
            return new LayoutTargetInfo[size];
        }
    };
}
