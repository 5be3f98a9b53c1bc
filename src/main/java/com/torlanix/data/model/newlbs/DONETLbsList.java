package com.torlanix.data.model.newlbs;

/**
 * Response of the LBS list request.
 */
public class DONETLbsList {

    private LBSDatum Data;

    public LBSDatum getDatum() {
        return Data;
    }
}
