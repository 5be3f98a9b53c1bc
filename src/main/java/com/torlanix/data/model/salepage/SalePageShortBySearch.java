/*
 * Holds one search-result sale page as public fields with no behaviour; SalePageBySearch lists
 * them. Object fields such as Price, PicList and Tags stay null until set, while the int and
 * boolean fields default to 0 and false.
 */
package com.torlanix.data.model.salepage;

import com.torlanix.data.model.gson.TorlanixDate;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * A sale page as the search API lists it.
 */
public class SalePageShortBySearch {

    public int ShopId;
    public int Id;
    public String Title;
    public String SubTitle;
    public BigDecimal Price;
    public boolean IsFav;
    public TorlanixDate SellingStartDateTime;
    public int Sort;
    public int PV;
    public String PicUrl;
    public ArrayList<String> PicList;
    public BigDecimal SuggestPrice;
    public int ImageCount;
    public boolean IsFreeFee;
    public boolean IsHasStoreDelivery;
    public boolean IsInstallment;
    public ArrayList<String> Tags;
    public boolean IsSoldOut;
}
