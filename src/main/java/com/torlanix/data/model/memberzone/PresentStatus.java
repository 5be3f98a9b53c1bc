package com.torlanix.data.model.memberzone;

/**
 * Response of a present status request (opening card or birthday gift).
 */
public class PresentStatus {
    public String ReturnCode;
    public Datum Data;

    /**
     * The present and whether the member has received it.
     */
    public static class Datum {
        public String PresentName;
        public boolean IsReceived;
    }
}
