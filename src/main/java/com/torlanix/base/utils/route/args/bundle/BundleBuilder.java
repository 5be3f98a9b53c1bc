package com.torlanix.base.utils.route.args.bundle;

import android.os.Bundle;

/**
 * Builds the arguments of a page by name, under the keys the page reads.
 */
public final class BundleBuilder {

    private BundleBuilder() {
    }

    public static final class Builder {
        private final Bundle bundle = new Bundle();

        /**
         * The promotion a promotion page shows.
         */
        public Builder setPromotionId(int promotionId) {
            bundle.putInt("com.torlanix.promotedetail.promotionid", promotionId);
            return this;
        }

        /**
         * Whether the promotion page was opened from the shopping cart.
         */
        public Builder setIsShoppingCart(boolean isShoppingCart) {
            bundle.putBoolean("com.torlanix.promotedetail.isshoppingcart", isShoppingCart);
            return this;
        }

        public Bundle build() {
            return bundle;
        }
    }
}
