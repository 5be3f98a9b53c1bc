package com.torlanix.data.model.brand;

/**
 * The REST answer with the shop's customized brand data.
 */
public class CustomizeBrandReturnCode {
    public String ReturnCode;
    public CustomizeBrandData Data;
}
