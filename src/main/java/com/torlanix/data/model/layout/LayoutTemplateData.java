/*
 * Carries one layout template entry (its target, link, order and title) as a Parcelable. The
 * target nests as its own Parcelable, so LayoutTargetInfo's parcel format is part of this one.
 * writeToParcel and the protected constructor, reached through CREATOR, must keep the same field
 * order: target, link, order, title.
 */
package com.torlanix.data.model.layout;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a layout template: where it leads and how it is shown.
 */
public class LayoutTemplateData implements Parcelable {

    private LayoutTargetInfo TargetInfo;
    private String Link;
    private int Order;
    private String Title;

    public LayoutTemplateData() {
    }

    protected LayoutTemplateData(Parcel in) {
        // readParcelable takes LayoutTargetInfo's class loader to rebuild the nested target that
        // writeParcelable wrote, and it yields null when null was written.
        TargetInfo = in.readParcelable(LayoutTargetInfo.class.getClassLoader());
        Link = in.readString();
        Order = in.readInt();
        Title = in.readString();
    }

    public LayoutTargetInfo getTargetInfo() {
        return TargetInfo;
    }

    public String getLink() {
        return Link;
    }

    /**
     * Link is the only field with a setter, so callers can replace the link after the entry is
     * built.
     */
    public void setLink(String link) {
        Link = link;
    }

    public int getOrder() {
        return Order;
    }

    public String getTitle() {
        return Title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(TargetInfo, flags);
        dest.writeString(Link);
        dest.writeInt(Order);
        dest.writeString(Title);
    }

    public static final Creator<LayoutTemplateData> CREATOR = new Creator<LayoutTemplateData>() {
        @Override
        public LayoutTemplateData createFromParcel(Parcel in) {
            return new LayoutTemplateData(in);
        }

        @Override
        public LayoutTemplateData[] newArray(int size) {
            return new LayoutTemplateData[size];
        }
    };
}
