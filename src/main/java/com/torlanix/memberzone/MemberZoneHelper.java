package com.torlanix.memberzone;

import android.app.Activity;

import com.torlanix.base.modules.ModuleProvider;
import com.torlanix.base.utils.navigation.NavigationUtils;
import com.torlanix.sidebar.member.BarcodeDialog;
import com.torlanix.sidebar.member.MemberSidebarHelper;

public class MemberZoneHelper {

    /**
     * Opens the login module's login page. A build without the login module has no login page,
     * so nothing opens then.
     */
    public void login(Activity activity) {
        if (((ModuleProvider) activity.getApplication()).getLoginModule() != null) {
            NavigationUtils.goToLogin(activity, null, null);
        }
    }

    /**
     * Shows the logged-in member's barcode.
     */
    public void showBarcode(Activity activity) {
        MemberSidebarHelper member = new MemberSidebarHelper(activity);
        new BarcodeDialog(activity, member.getBarCode(), member.getBarCodeType()).show();
    }
}
