package com.torlanix.data.model.cms.model.data;

import java.util.List;

/**
 * A banner module of a CMS page.
 */
public class CmsBanner {

    private CmsTitle CmsTitle;
    private List<CmsBannerPicture> Pictures;

    public CmsTitle getCmsTitle() {
        return CmsTitle;
    }

    /**
     * The banner's pictures, each with its title.
     */
    public List<CmsBannerPicture> getPictures() {
        return Pictures;
    }
}
