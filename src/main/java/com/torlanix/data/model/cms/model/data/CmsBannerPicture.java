package com.torlanix.data.model.cms.model.data;

/**
 * One picture of a CMS banner module.
 */
public class CmsBannerPicture {

    private String Title;

    public String getTitle() {
        return Title;
    }
}
