package com.torlanix.data.model.memberzone;

import java.util.List;

/**
 * Response of the loyalty point transaction request: one page of the member's transactions and
 * how many there are in all.
 */
public class TransactionInfoList {
    public String ReturnCode;
    public Datum Data;

    public static class Datum {
        public int TotalCount;
        public List<TransactionInfo> List;
    }
}
