package com.torlanix.base.modules;

import com.torlanix.AppContextHolder;
import com.torlanix.AppSettings;
import com.torlanix.base.modules.coupon.CouponModule;
import com.torlanix.base.modules.hotsale.HotSaleModule;
import com.torlanix.base.modules.info.InfoModule;
import com.torlanix.base.modules.login.LoginModule;
import com.torlanix.base.modules.promotion.PromotionModule;
import com.torlanix.base.modules.shoppingcart.ShoppingCartModule;

/**
 * Gives the feature modules of the app; a module the build lacks is null.
 */
public interface ModuleProvider {

    ShoppingCartModule getShoppingCartModule();

    CouponModule getCouponModule();

    HotSaleModule getHotSaleModule();

    InfoModule getInfoModule();

    LoginModule getLoginModule();

    PromotionModule getPromotionModule();

    /**
     * The settings of the app's screens.
     */
    default AppSettings getAppSettings() {
        return AppContextHolder.getAppSettings();
    }
}
