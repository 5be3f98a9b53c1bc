package com.torlanix.web.url;

import com.torlanix.AppContextHolder;
import com.torlanix.base.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers the app sends with its web pages, the same as with its API requests: shop id, app
 * version and, for a logged-in member, the member token.
 */
public final class UrlHelper {

    public static Map<String, String> getHeader() {
        Map<String, String> headers = new HashMap<>();
        headers.put("ShopId", String.valueOf(AppConfig.getInstance().getShopId()));
        headers.put("AppVer", AppConfig.getVersionName());
        String token = AppContextHolder.getMember().getToken();
        if (!token.isEmpty()) {
            headers.put("Authorization", "Bearer " + token);
        }
        return headers;
    }
}
