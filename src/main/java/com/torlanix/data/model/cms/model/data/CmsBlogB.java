/*
 * Holds a blog module that shows one entry: its module key, its title and a single CmsBlogItem as
 * Detail, where CmsBlogList holds several.
 */
package com.torlanix.data.model.cms.model.data;

/**
 * A single-blog module of a CMS page.
 */
public class CmsBlogB {

    private String ModuleKey;
    private CmsTitle CmsTitle;
    private CmsBlogItem Detail;

    public String getModuleKey() {
        return ModuleKey;
    }

    public CmsTitle getCmsTitle() {
        return CmsTitle;
    }

    public CmsBlogItem getDetail() {
        return Detail;
    }
}
