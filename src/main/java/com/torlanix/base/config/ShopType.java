package com.torlanix.base.config;

/**
 * The kind of shop the app is built for (AppConfig.shopType): the store-chain kinds FAMILY and PX
 * show an O2O banner on the home; NONE is every other shop.
 */
public enum ShopType {
    NONE,
    FAMILY,
    PX;

    /**
     * The type named by the code, case-insensitively; an unknown or missing code gives NONE.
     */
    public static ShopType fromCode(String code) {
        if (code != null) {
            for (ShopType type : values()) {
                if (type.name().equalsIgnoreCase(code)) {
                    return type;
                }
            }
        }
        return NONE;
    }
}
