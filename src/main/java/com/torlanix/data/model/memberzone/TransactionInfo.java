package com.torlanix.data.model.memberzone;

import com.torlanix.data.model.gson.TorlanixDate;

/**
 * One loyalty point transaction. DetailType names the page that shows its detail (OrderList for
 * an order), or is empty.
 */
public class TransactionInfo {

    private String Description;
    private double Point;
    private TorlanixDate TransactionDate;
    private String DetailType;

    public String getDescription() {
        return Description;
    }

    public double getPoint() {
        return Point;
    }

    public TorlanixDate getTransactionDate() {
        return TransactionDate;
    }

    public String getDetailType() {
        return DetailType;
    }
}
