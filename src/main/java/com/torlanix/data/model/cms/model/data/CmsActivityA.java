package com.torlanix.data.model.cms.model.data;

/**
 * An activity module of a CMS page.
 */
public class CmsActivityA {

    private CmsTitle Title;
    private CmsActivityADetail Detail;

    public CmsTitle getTitle() {
        return Title;
    }

    public CmsActivityADetail getDetail() {
        return Detail;
    }
}
