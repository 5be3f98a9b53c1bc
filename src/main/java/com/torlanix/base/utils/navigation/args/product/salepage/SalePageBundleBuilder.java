package com.torlanix.base.utils.navigation.args.product.salepage;

import android.os.Bundle;

/**
 * Builds the arguments of the product page. It writes only the keys the product page reads
 * (ProductPageArgumentProvider's SalePageId, SearchText, Code, SalePageKindDef and IsShoppingCart);
 * the title, link, checkout and image count setters keep the callers' chains but the page has no
 * argument for them.
 */
public final class SalePageBundleBuilder {

    public final Bundle bundle = new Bundle();

    public SalePageBundleBuilder setSalePageId(int salePageId) {
        bundle.putInt("com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.SalePageId", salePageId);
        return this;
    }

    public SalePageBundleBuilder setSearchWord(String searchWord) {
        bundle.putString("com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.SearchText", searchWord);
        return this;
    }

    /**
     * The code of a hidden sale page; null for a page reached by id.
     */
    public SalePageBundleBuilder setHashCode(String hashCode) {
        bundle.putString("com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.Code", hashCode);
        return this;
    }

    /**
     * The name of a SalePageKindDef.
     */
    public SalePageBundleBuilder setKind(String kind) {
        bundle.putString("com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.SalePageKindDef", kind);
        return this;
    }

    /**
     * True when the page is opened from the shopping cart.
     */
    public SalePageBundleBuilder setIsShoppingCart(boolean isShoppingCart) {
        bundle.putBoolean("com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.IsShoppingCart", isShoppingCart);
        return this;
    }

    public SalePageBundleBuilder setTitle(String title) {
        return this;
    }

    public SalePageBundleBuilder setFromLink(boolean fromLink) {
        return this;
    }

    public SalePageBundleBuilder setDirectToCheckout(boolean directToCheckout) {
        return this;
    }

    public SalePageBundleBuilder setImageCount(Integer imageCount) {
        return this;
    }
}
