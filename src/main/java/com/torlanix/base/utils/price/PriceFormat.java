package com.torlanix.base.utils.price;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * An amount in the session's price format ("¤#,##0": the currency sign stands for the symbol);
 * the symbol is shown only when showSymbol is set.
 */
public final class PriceFormat {

    private final BigDecimal amount;
    private final String symbol;
    private final String pattern;

    public boolean showSymbol;

    public PriceFormat(BigDecimal amount, String symbol, String pattern) {
        this.amount = amount;
        this.symbol = symbol;
        this.pattern = pattern;
    }

    @Override
    public String toString() {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.US);
        symbols.setCurrencySymbol(showSymbol ? symbol : "");
        return new DecimalFormat(pattern, symbols).format(amount);
    }
}
