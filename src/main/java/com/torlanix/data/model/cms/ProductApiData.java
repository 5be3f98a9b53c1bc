package com.torlanix.data.model.cms;

import java.util.List;

/**
 * A group of product modules that one request fills, with the kind of request (a ProductAEnum
 * name).
 */
public class ProductApiData {

    private List<ProductApiInfo> List;
    private String EnumType;
    private boolean IsApiDataBack;

    public ProductApiData(List<ProductApiInfo> list, String enumType, boolean isApiDataBack) {
        List = list;
        EnumType = enumType;
        IsApiDataBack = isApiDataBack;
    }

    public List<ProductApiInfo> getList() {
        return List;
    }

    public String getEnumType() {
        return EnumType;
    }
}
