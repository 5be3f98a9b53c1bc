package com.torlanix.data.model.cms.model.data;

/**
 * One blog entry of a CMS blog module.
 */
public class CmsBlogItem {

    private String Title;

    public String getTitle() {
        return Title;
    }
}
