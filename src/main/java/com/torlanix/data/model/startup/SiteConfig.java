package com.torlanix.data.model.startup;

/** The shop web site's settings. */
public class SiteConfig {
    private Boolean UseThirdPartyLogin;

    public Boolean getUseThirdPartyLogin() {
        return UseThirdPartyLogin;
    }
}
