package com.torlanix.data.model.category;

import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/**
 * One page of a category's sale pages, with the number of sale pages in all.
 */
public class CategorySalePageList {
    public ArrayList<SalePageShort> SalePageList;
    public int TotalSize;
}
