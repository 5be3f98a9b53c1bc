package com.torlanix.product;

import com.torlanix.data.model.salepagev2info.SalePageWrapper;

/**
 * What the parts of the product page ask of the page.
 */
public interface ProductPageView {
    /**
     * Shows the sale page's HTML description on its own screen.
     */
    void showWebContent(String content);

    /**
     * Opens the SKU selector of the sale page.
     */
    void showSkuSelector(SalePageWrapper wrapper);

    /**
     * Tells that the sale page can no longer be bought and closes the page.
     */
    void showSalePageUnavailable();
}
