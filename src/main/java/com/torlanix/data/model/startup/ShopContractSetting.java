package com.torlanix.data.model.startup;

/** The shop's contract settings. */
public class ShopContractSetting {
    private boolean CrmEnabled;

    public boolean isCrmEnabled() {
        return CrmEnabled;
    }
}
