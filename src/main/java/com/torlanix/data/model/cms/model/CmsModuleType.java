package com.torlanix.data.model.cms.model;

/**
 * The kinds of CMS page modules.
 */
public enum CmsModuleType {
    HeaderA,
    HeaderB,
    BannerA,
    BannerB,
    BannerC,
    BannerD,
    ActivityA,
    ProductA,
    BlogA,
    BlogB
}
