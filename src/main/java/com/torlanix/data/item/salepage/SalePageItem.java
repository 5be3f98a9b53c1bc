package com.torlanix.data.item.salepage;

import java.math.BigDecimal;

/**
 * A sale page listed in a category.
 */
public class SalePageItem {
    public int id;
    public String title;
    public BigDecimal price;
    public boolean isFav;
}
