package com.torlanix.data.bean.startup;

/** The shop's contract: whether it has the CRM function. */
public class ShopContractData {
    public boolean crmEnabled;
}
