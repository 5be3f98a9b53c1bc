package com.torlanix.data.model.pythia;

public class PythiaConfigUtils {

    /**
     * True when the gateway is switched on and lists the shop.
     */
    public static boolean isEnabled(PythiaConfig config, int shopId) {
        return config != null && config.IsEnable && config.ShopIds != null && config.ShopIds.contains(shopId);
    }
}
