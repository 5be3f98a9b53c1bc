package com.torlanix.data.bean.startup;

/**
 * What the splash screen's start-up requests returned, gathered into one value.
 */
public class StartupData {
    public LoginStateData loginState;
    public CdnHostData cdnHost;
    public ShopContractData shopContract;
    public ThirdPartyLoginData thirdPartyLogin;
    public CmsData cms;
}
