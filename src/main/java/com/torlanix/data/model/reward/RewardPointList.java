package com.torlanix.data.model.reward;

/**
 * One reward point activity of the member: its id and name.
 */
public class RewardPointList {

    private int Id;
    private String Name;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
