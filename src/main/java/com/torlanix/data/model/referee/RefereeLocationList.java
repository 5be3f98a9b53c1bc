/*
 * Wraps the referee store list response: ReturnCode, Message, and Data. Data is read through
 * getDatum, not getData.
 */
package com.torlanix.data.model.referee;

/**
 * Response of the referee store list request.
 */
public class RefereeLocationList {

    private String ReturnCode;
    private String Message;
    private RefereeLocationListDatum Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public RefereeLocationListDatum getDatum() {
        return Data;
    }
}
