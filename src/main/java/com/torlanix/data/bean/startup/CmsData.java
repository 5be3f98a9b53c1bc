package com.torlanix.data.bean.startup;

/** Which CMS stage the app reads. */
public class CmsData {
    public boolean stagingCms;
    public boolean localCmsStage;
}
