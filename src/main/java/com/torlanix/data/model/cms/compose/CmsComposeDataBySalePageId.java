/*
 * Holds the return code of a by-id compose call with its sale pages, in the same SalePageList
 * shape the by-category answer uses.
 */
package com.torlanix.data.model.cms.compose;

import java.util.List;

/**
 * The sale pages asked for by id.
 */
public class CmsComposeDataBySalePageId {

    private String ReturnCode;
    private List<SalePageList> SalePageList;

    public String getReturnCode() {
        return ReturnCode;
    }

    public List<SalePageList> getSalePageList() {
        return SalePageList;
    }
}
