package com.torlanix.data.model.referee;

/**
 * Response of the referee info request.
 */
public class IsHasRefereeInfo {

    private String ReturnCode;
    private HasRefereeInfo Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public HasRefereeInfo getData() {
        return Data;
    }
}
