package com.torlanix.data.model.cms.model.data;

/**
 * A header module of style B.
 */
public class CmsHeaderB {

    private String Title;

    public String getTitle() {
        return Title;
    }
}
