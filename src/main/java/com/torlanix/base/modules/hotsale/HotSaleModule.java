package com.torlanix.base.modules.hotsale;

public interface HotSaleModule {

    /**
     * The fragment shown as the hot sale tab of the shop page.
     */
    String getFragmentClassName();

    String getHotSaleFragmentClassName();
}
