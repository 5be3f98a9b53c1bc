package com.torlanix.data.model.layout;

import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/**
 * One page of recommended sale pages.
 */
public class RecommendSalePageListReturnCode {

    public ArrayList<SalePageShort> Data;
}
