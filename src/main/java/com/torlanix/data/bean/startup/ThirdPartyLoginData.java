package com.torlanix.data.bean.startup;

/** Whether the shop offers third-party login; null when the server did not say. */
public class ThirdPartyLoginData {
    public Boolean useThirdPartyLogin;
}
