package com.torlanix.data.model.referee;

/**
 * One employee of a store that can be chosen as referee.
 */
public class RefereeEmployeeListInfo {
    public int Id;
    public String FullName;
}
