package com.torlanix.data.model.salepage;

import java.math.BigDecimal;

/**
 * One SKU of a sale page.
 */
public class SalePageSku {
    public int SaleProductSKUId;
    /** The SKU's property, such as its colour or size. */
    public String PropertyNameSet;
    public BigDecimal Price;
    /** How many can still be bought. */
    public int SellingQty;
}
