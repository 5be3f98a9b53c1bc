package com.torlanix.activity;

/**
 * Launch state shared by the screens: whether the product page about to open was asked for by a
 * link rather than by a list.
 */
public final class ActivityConfig {

    public static final ActivityConfig INSTANCE = new ActivityConfig();

    private boolean fromDeepLink;

    private ActivityConfig() {
    }

    public void setFromDeepLink(boolean fromDeepLink) {
        this.fromDeepLink = fromDeepLink;
    }
}
