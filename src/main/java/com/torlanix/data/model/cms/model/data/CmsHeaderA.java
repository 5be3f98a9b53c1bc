package com.torlanix.data.model.cms.model.data;

/**
 * A header module of style A.
 */
public class CmsHeaderA {

    private String Title;

    public String getTitle() {
        return Title;
    }
}
