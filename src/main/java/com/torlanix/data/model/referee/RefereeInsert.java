/*
 * Wraps the referee registration response. The registered referee sits in Data and is read through
 * getDatum.
 */
package com.torlanix.data.model.referee;

/**
 * Response of the referee registration.
 */
public class RefereeInsert {

    private String ReturnCode;
    private String Message;
    private RefereeInsertDatum Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public RefereeInsertDatum getDatum() {
        return Data;
    }
}
