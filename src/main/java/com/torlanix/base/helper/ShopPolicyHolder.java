package com.torlanix.base.helper;

/**
 * The shop's cart policy, as the cart content setting last gave it.
 */
public final class ShopPolicyHolder {

    public static final ShopPolicyHolder INSTANCE = new ShopPolicyHolder();

    private static int policy;

    private ShopPolicyHolder() {
    }

    public static void update(int shopPolicy) {
        policy = shopPolicy;
    }
}
