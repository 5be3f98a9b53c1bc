package com.torlanix.share;

import com.torlanix.base.config.AppConfig;

public final class ShareUrlBuilder {

    /**
     * Create a share url with ref code and tailing number.
     * @param refCode Reference code placed in the url.
     * @param refId Number appended after the ref code.
     * @return The url with ref code and the number.
     */
    public static String buildRefUrl(String refCode, int refId) {
        String refUrl = "";
        // Same host choice as the share dialog: custom server host only when enabled and
        // non-empty.
        if (AppConfig.getInstance().serverSettings.hasCustomHost()
                && !AppConfig.getInstance().getServerHost().isEmpty()) {
            // The host is concatenated into the format string, so a percent sign in the host would
            // be read as a format specifier; e.g. code "abc" and ref id 7 give
            // "/ref/<shop id>/abc/7".
            refUrl = String.format("http://" + AppConfig.getInstance().getServerHost() + "/ref/" + AppConfig.getInstance().getShopId() + "/%s/%d", refCode, refId);
        } else {
            refUrl = String.format("http://" + AppConfig.getAppServiceHost() + "/ref/" + AppConfig.getInstance().getShopId() + "/%s/%d", refCode, refId);
        }
        return refUrl;
    }
}
