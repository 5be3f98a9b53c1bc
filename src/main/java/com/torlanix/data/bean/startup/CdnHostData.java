package com.torlanix.data.bean.startup;

/** The CDN domain and the shop's official web address. */
public class CdnHostData {
    public String cdnDomain;
    public String officialUrl;
    public boolean officialUrlAvailable;
    public boolean fbFanPageWebView;
}
