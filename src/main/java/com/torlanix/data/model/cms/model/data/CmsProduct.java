/*
 * Describes one sale page inside a product module. Instances come only from Builder, since the
 * constructor is private, and the built fields have no setters. Only the sale page id, price,
 * title, module key and category id have getters; the other fields are stored as given.
 */
package com.torlanix.data.model.cms.model.data;

import java.math.BigDecimal;
import java.util.List;

/**
 * One sale page of a product module. An empty category id means the module lists chosen sale
 * pages rather than a category.
 */
public class CmsProduct {

    private int SalePageId;
    private String ImgUrl;
    private BigDecimal Price;
    private BigDecimal SuggestPrice;
    private String Title;
    private int SellingQty;
    private boolean IsSoldOut;
    private List<String> PictureList;
    /**
     * A Boolean wrapper rather than boolean, so it stays null when the builder never sets it,
     * which gives a third state next to true and false.
     */
    private Boolean IsApiDataBack;
    private String StatusDef;
    private String SalepageCode;
    private String ModuleKey;
    /**
     * Kept as a String, unlike the int ids, so a missing category can be an empty or null value
     * instead of a number.
     */
    private String CategoryId;

    /**
     * Copies every builder field at construction, so later builder calls don't change a product
     * already built; the picture list, though, is the same list object, not a copy.
     */
    private CmsProduct(Builder builder) {
        SalePageId = builder.salePageId;
        ImgUrl = builder.imgUrl;
        Price = builder.price;
        SuggestPrice = builder.suggestPrice;
        Title = builder.title;
        SellingQty = builder.sellingQty;
        IsSoldOut = builder.isSoldOut;
        PictureList = builder.pictureList;
        IsApiDataBack = builder.isApiDataBack;
        StatusDef = builder.statusDef;
        SalepageCode = builder.salepageCode;
        ModuleKey = builder.moduleKey;
        CategoryId = builder.categoryId;
    }

    public int getSalePageId() {
        return SalePageId;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public String getTitle() {
        return Title;
    }

    public String getModuleKey() {
        return ModuleKey;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    /**
     * Each chained setter returns the builder. Anything left unset keeps its default: 0 for the
     * sale page id and selling quantity, false for isSoldOut, and null for every object field,
     * price included.
     */
    public static final class Builder {
        private int salePageId;
        private String imgUrl;
        private BigDecimal price;
        private BigDecimal suggestPrice;
        private String title;
        private int sellingQty;
        private boolean isSoldOut;
        private List<String> pictureList;
        private Boolean isApiDataBack;
        private String statusDef;
        private String salepageCode;
        private String moduleKey;
        private String categoryId;

        public Builder salePageId(int salePageId) {
            this.salePageId = salePageId;
            return this;
        }

        public Builder imgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public Builder price(BigDecimal price) {
            this.price = price;
            return this;
        }

        public Builder suggestPrice(BigDecimal suggestPrice) {
            this.suggestPrice = suggestPrice;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder sellingQty(int sellingQty) {
            this.sellingQty = sellingQty;
            return this;
        }

        public Builder isSoldOut(boolean isSoldOut) {
            this.isSoldOut = isSoldOut;
            return this;
        }

        public Builder pictureList(List<String> pictureList) {
            this.pictureList = pictureList;
            return this;
        }

        public Builder isApiDataBack(Boolean isApiDataBack) {
            this.isApiDataBack = isApiDataBack;
            return this;
        }

        public Builder statusDef(String statusDef) {
            this.statusDef = statusDef;
            return this;
        }

        public Builder salepageCode(String salepageCode) {
            this.salepageCode = salepageCode;
            return this;
        }

        public Builder moduleKey(String moduleKey) {
            this.moduleKey = moduleKey;
            return this;
        }

        public Builder categoryId(String categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        /**
         * May be called more than once; each call returns a new product built from the builder's
         * values at that moment.
         */
        public CmsProduct build() {
            return new CmsProduct(this);
        }
    }
}
