package com.torlanix.ui;

/**
 * The brand view's part for the store chains (O2O): what the member is to the chain.
 */
public final class ShopBrandO2OView {

    public enum MemberStatus {
        NotLogin,
        LocationVip
    }

    private ShopBrandO2OView() {
    }
}
