package com.torlanix.data.model.salepage;

import java.util.ArrayList;

/**
 * The hot sale pages shown with a sale page.
 */
public class SalePageHotList {
    public ArrayList<SalePageShort> SalePageList;
}
