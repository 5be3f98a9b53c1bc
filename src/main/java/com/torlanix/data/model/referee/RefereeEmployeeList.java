/*
 * Wraps the referee employee list response: ReturnCode, Message, and Data. Data is read through
 * getDatum, not getData.
 */
package com.torlanix.data.model.referee;

/**
 * Response of the referee employee list request.
 */
public class RefereeEmployeeList {

    private String ReturnCode;
    private String Message;
    private RefereeEmployeeListDatum Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public RefereeEmployeeListDatum getDatum() {
        return Data;
    }
}
