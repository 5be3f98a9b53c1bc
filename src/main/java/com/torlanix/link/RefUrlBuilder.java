package com.torlanix.link;

import com.torlanix.base.config.AppConfig;

public final class RefUrlBuilder {
    /**
     * Uses the custom host only when one is set and the configured server host is non-empty;
     * otherwise the app service host. The share type fills %s and refId fills %d.
     */
    public static String buildRefUrl(String shareType, int refId) {
        if (AppConfig.getInstance().serverSettings.hasCustomHost() && !AppConfig.getInstance().getServerHost().isEmpty()) {
            return String.format("http://" + AppConfig.getInstance().getServerHost() + "/ref/" + AppConfig.getInstance().getShopId() + "/%s/%d", shareType, refId);
        }

        return String.format("http://" + AppConfig.getAppServiceHost() + "/ref/" + AppConfig.getInstance().getShopId() + "/%s/%d", shareType, refId);
    }
}
