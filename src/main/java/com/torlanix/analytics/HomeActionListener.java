package com.torlanix.analytics;

/**
 * Hears of the products the home list shows, for analytics.
 */
public interface HomeActionListener {

    /**
     * A product came into view at that position of its section (from 0).
     */
    void onSalePageShown(String salePageId, String title, int position);
}
