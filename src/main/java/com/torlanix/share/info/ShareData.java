package com.torlanix.share.info;

import android.content.Context;

import com.torlanix.AppResources;
import com.torlanix.base.config.AppConfig;
import com.torlanix.data.ApiStrings;

/**
 * What sharing the app sends: the app's referral link, under the app's name.
 */
public class ShareData {

    public final String url;

    public ShareData(Context context) {
        // The same host choice as the app's QR code (ShareAppDialog).
        if (AppConfig.getInstance().serverSettings.hasCustomHost() && !AppConfig.getInstance().getServerHost().isEmpty()) {
            url = "http://" + AppConfig.getInstance().getServerHost() + ApiStrings.getRefPath();
        } else {
            url = "http://" + AppConfig.getAppServiceHost() + ApiStrings.getRefPath();
        }
    }

    public static String getDefaultTitle() {
        return AppResources.getContext().getString(AppResources.string.app_name);
    }
}
