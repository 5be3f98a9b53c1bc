package com.torlanix.data.model.memberzone;

/**
 * Response of the total balance point request.
 */
public class TotalBalancePointReturnCode {

    private TotalBalancePoint Data;

    public TotalBalancePoint getData() {
        return Data;
    }
}
