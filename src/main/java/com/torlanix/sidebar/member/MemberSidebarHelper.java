package com.torlanix.sidebar.member;

import android.content.Context;

import com.google.zxing.BarcodeFormat;
import com.torlanix.AppContextHolder;
import com.torlanix.IdManager;

/**
 * The logged-in member's barcode for the drawer's barcode row: the member code, drawn as a
 * Code 128 barcode. Both are empty while no member with a member code is logged in.
 */
public class MemberSidebarHelper {

    private final String barCode;
    private final String barCodeType;

    public MemberSidebarHelper(Context context) {
        String memberCode = AppContextHolder.getMember().isLoggedIn() ? new IdManager().getMemberCode() : "";
        this.barCode = memberCode;
        this.barCodeType = memberCode.isEmpty() ? "" : BarcodeFormat.CODE_128.name();
    }

    public String getBarCode() {
        return barCode;
    }

    public String getBarCodeType() {
        return barCodeType;
    }
}
