package com.torlanix.data.model.reward;

import java.util.ArrayList;

/**
 * Response of the reward point request: one activity, the member's points in it and its gifts.
 */
public class RewardPointRoot {

    private String ReturnCode;
    private String Message;
    private int Id;
    private String Name;
    private int MyPoint;
    private ArrayList<RewardPointGiftList> GiftList;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public int getMyPoint() {
        return MyPoint;
    }

    public ArrayList<RewardPointGiftList> getGiftList() {
        return GiftList;
    }
}
