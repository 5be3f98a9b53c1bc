package com.torlanix.data.model.memberzone;

/**
 * Response of the VIP member display link request: the link a location VIP member is shown.
 */
public class VipMemberDisplayLink {
    public String ReturnCode;
    public Datum Data;

    public static class Datum {
        public String Title;
        public String Url;
    }
}
