/*
 * Describes one category entry of a compose request. Like CmsComposeRequestData, it is made only
 * through its Builder, whose chained setters return the builder and whose build copies the three
 * values into a new instance.
 */
package com.torlanix.data.model.cms;

/**
 * One category of a compose request: which category, in which order and how many sale pages.
 */
public class ShopCategories {

    private int ShopCategoryId;
    private String Order;
    private int MaxCount;

    private ShopCategories(Builder builder) {
        ShopCategoryId = builder.shopCategoryId;
        Order = builder.order;
        MaxCount = builder.maxCount;
    }

    public static final class Builder {
        private int shopCategoryId;
        private String order;
        private int maxCount;

        public Builder ShopCategoryId(int shopCategoryId) {
            this.shopCategoryId = shopCategoryId;
            return this;
        }

        public Builder Order(String order) {
            this.order = order;
            return this;
        }

        public Builder MaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /**
         * Each call yields a fresh object, so one builder can produce entries for several
         * categories; an unset MaxCount stays 0.
         */
        public ShopCategories build() {
            return new ShopCategories(this);
        }
    }
}
