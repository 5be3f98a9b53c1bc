package com.torlanix.data.model.salepage;

import java.util.ArrayList;

/**
 * Response with the SKUs of a sale page.
 */
public class SalePageSkuList {
    public String ReturnCode;
    public String Message;
    public ArrayList<SalePageSku> Data;
}
