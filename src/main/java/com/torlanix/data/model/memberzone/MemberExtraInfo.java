package com.torlanix.data.model.memberzone;

/**
 * Response of the member extra info request: the member's name.
 */
public class MemberExtraInfo {
    public String ReturnCode;
    public Datum Data;

    public static class Datum {
        public String Name;
    }
}
