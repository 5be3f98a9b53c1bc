package com.torlanix.data.model.salepage;

/**
 * One image of a sale page; the URL has neither scheme nor extension.
 */
public class SalePageImage {

    public String PicUrl;
}
