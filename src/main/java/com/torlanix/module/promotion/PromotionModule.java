package com.torlanix.module.promotion;

import com.torlanix.module.promotion.di.DaggerPromotionComponent;
import com.torlanix.module.promotion.di.PromotionComponent;

/**
 * Promotion module, loaded by the application by class name.
 */
public class PromotionModule implements com.torlanix.base.modules.promotion.PromotionModule {

    /**
     * Set by init, so the module the application loaded is the one getInstance returns.
     */
    private static PromotionModule instance;

    public PromotionComponent component;

    @Override
    public final void init() {
        PromotionModule.instance = this;
        component = DaggerPromotionComponent.create();
    }

    public static PromotionModule getInstance() {
        return instance;
    }

    @Override
    public final String getFragmentClassName() {
        return getPromotionListFragmentClassName();
    }

    @Override
    public final String getPromotionListFragmentClassName() {
        return "com.torlanix.module.promotion.ui.list.PromotionListFragment";
    }
}
