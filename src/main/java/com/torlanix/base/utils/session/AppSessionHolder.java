package com.torlanix.base.utils.session;

import com.torlanix.base.utils.price.PriceFormat;

import java.math.BigDecimal;

/**
 * Holds the session info the application sets at start.
 */
public class AppSessionHolder {

    public static AppSessionHolder instance;

    public final AppSessionInfo info;

    public AppSessionHolder(AppSessionInfo info) {
        this.info = info;
    }

    public static AppSessionHolder getInstance() {
        return instance;
    }

    /**
     * The amount in this session's price format.
     */
    public PriceFormat format(Double amount) {
        return new PriceFormat(BigDecimal.valueOf(amount), info.currencySymbol, info.priceFormat);
    }
}
