package com.torlanix.base.utils.navigator.argument.provider;

import android.os.Bundle;

/**
 * The product page's arguments, as SalePageBundleBuilder writes them. An intent without extras
 * gives an empty bundle.
 */
public final class ProductPageArgumentProvider {

    public final Bundle bundle;

    public ProductPageArgumentProvider(Bundle extras) {
        this.bundle = extras != null ? extras : new Bundle();
    }
}
