package com.torlanix.base.utils.session;

/**
 * Price display settings of this app session.
 */
public class AppSessionInfo {

    public final String currencySymbol;
    public final String priceFormat;

    public AppSessionInfo(String currencySymbol, String priceFormat) {
        this.currencySymbol = currencySymbol;
        this.priceFormat = priceFormat;
    }
}
