/*
 * Carries one notify message between Android components as a Parcelable: writeToParcel flattens
 * the six fields, and the Parcel constructor, reached through CREATOR, reads them back in the same
 * order.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.gson.TorlanixDate;

/**
 * One notify message. Type is its author type (NotifyMessageType), TargetType names where it leads
 * (NotifyTargetType) and CustomField1/CustomField2 carry the target's values. Message is its text.
 */
public class NotifyMessage implements Parcelable {

    public String Type;
    public TorlanixDate DateTime;
    public String TargetType;
    public String CustomField1;
    public String CustomField2;
    public String Message;

    public NotifyMessage() {
    }

    /**
     * Reads must follow the exact order writeToParcel writes; swapping two string reads would
     * silently put each value into the wrong field.
     */
    protected NotifyMessage(Parcel in) {
        Type = in.readString();
        // DateTime goes through Java serialization rather than as a plain string, matching
        // writeSerializable below.
        DateTime = (TorlanixDate) in.readSerializable();
        TargetType = in.readString();
        CustomField1 = in.readString();
        CustomField2 = in.readString();
        Message = in.readString();
    }

    public static final Creator<NotifyMessage> CREATOR = new Creator<NotifyMessage>() {
        @Override
        public NotifyMessage createFromParcel(Parcel in) {
            return new NotifyMessage(in);
        }

        @Override
        public NotifyMessage[] newArray(int size) {
            return new NotifyMessage[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Type);
        dest.writeSerializable(DateTime);
        dest.writeString(TargetType);
        dest.writeString(CustomField1);
        dest.writeString(CustomField2);
        dest.writeString(Message);
    }
}
