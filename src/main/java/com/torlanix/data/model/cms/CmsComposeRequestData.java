/*
 * Builds the request body for several categories' sale pages. The constructor is private, so
 * instances come only from Builder.build, which copies the builder's current shop id and category
 * list.
 */
package com.torlanix.data.model.cms;

import java.util.List;

/**
 * Request for the sale pages of several shop categories at once.
 */
public class CmsComposeRequestData {

    private int ShopId;
    private List<ShopCategories> ShopCategories;

    private CmsComposeRequestData(Builder builder) {
        ShopId = builder.shopId;
        ShopCategories = builder.shopCategories;
    }

    public static final class Builder {
        private int shopId;
        private List<ShopCategories> shopCategories;

        public Builder ShopId(int shopId) {
            this.shopId = shopId;
            return this;
        }

        public Builder ShopCategories(List<ShopCategories> shopCategories) {
            this.shopCategories = shopCategories;
            return this;
        }

        /**
         * Unset values stay 0 and null, and the list is passed by reference, not copied.
         */
        public CmsComposeRequestData build() {
            return new CmsComposeRequestData(this);
        }
    }
}
