package com.torlanix.data.model.trace;

import java.math.BigDecimal;

/**
 * A sale page on the member's wish list.
 */
public class TraceSalePage {

    public int SalePageId;
    public int ShopId;
    public String Title;
    public BigDecimal Price;
}
