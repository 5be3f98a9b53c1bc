/*
 * Holds a blog list module: its module key, its title and the entries it shows, each a
 * CmsBlogItem, just as CmsBlogB's single detail is.
 */
package com.torlanix.data.model.cms.model.data;

import java.util.List;

/**
 * A blog list module of a CMS page.
 */
public class CmsBlogList {

    private String ModuleKey;
    private CmsTitle CmsTitle;
    private List<CmsBlogItem> BlogList;

    public String getModuleKey() {
        return ModuleKey;
    }

    public CmsTitle getCmsTitle() {
        return CmsTitle;
    }

    public List<CmsBlogItem> getBlogList() {
        return BlogList;
    }
}
