package com.torlanix.data.model.cms.compose;

import java.util.List;

/**
 * The sale pages of several categories, one entry per requested category in request order.
 */
public class CmsComposeDataByCategoryId {

    private String ReturnCode;
    private List<CmsComposeCategoryData> Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public List<CmsComposeCategoryData> getData() {
        return Data;
    }
}
