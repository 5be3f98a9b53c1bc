package com.torlanix.share;

import com.torlanix.base.config.AppConfig;

public final class ShareUrlBuilder {

    /**
     * Create a share url with ref code and tailing number.
     * @param refCode Reference code placed in the url.
     * @param shopId Number appended after the ref code.
     * @return The url with ref code and the number.
     */
    public static String buildRefUrl(String refCode, int shopId) {
        String refUrl = "";
        // Same host choice as the share dialog: custom server host only when enabled and
        // non-empty.
        if (AppConfig.getInstance().serverSettings.hasCustomHost()
                && !AppConfig.getInstance().getServerHost().isEmpty()) {
            // The host is concatenated into the format string, so a percent sign in the host would
            // be read as a format specifier; e.g. code "abc" and shop id 7 give
            // "/ref/25894/abc/7".
            refUrl = String.format("http://" + AppConfig.getInstance().getServerHost() + "/ref/25894/%s/%d", refCode, shopId);
        } else {
            refUrl = String.format("http://" + AppConfig.getInstance().getAppServiceHost() + "/ref/25894/%s/%d", refCode, shopId);
        }
        return refUrl;
    }
}
