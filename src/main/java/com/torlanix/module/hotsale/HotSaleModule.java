package com.torlanix.module.hotsale;

/**
 * Hot sale ranking module, loaded by the application by class name.
 */
public class HotSaleModule implements com.torlanix.base.modules.hotsale.HotSaleModule {

    @Override
    public final String getFragmentClassName() {
        return getHotSaleFragmentClassName();
    }

    @Override
    public final String getHotSaleFragmentClassName() {
        return "com.torlanix.module.hotsale.HotSaleRankingFragment";
    }
}
