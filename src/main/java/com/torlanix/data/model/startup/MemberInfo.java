package com.torlanix.data.model.startup;

/**
 * The shop's app settings: the CDN domain, the official web address, and whether the Facebook
 * fan page opens in a web view.
 */
public class MemberInfo {
    private String CdnDomain;
    private boolean OfficialUrlAvailable;
    private String OfficialUrl;
    private boolean FbFanPageIsWebView;

    public String getCdnDomain() {
        return CdnDomain;
    }

    public boolean isOfficialUrlAvailable() {
        return OfficialUrlAvailable;
    }

    public String getOfficialUrl() {
        return OfficialUrl;
    }

    public boolean isFbFanPageIsWebView() {
        return FbFanPageIsWebView;
    }
}
