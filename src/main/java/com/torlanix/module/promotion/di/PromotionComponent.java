package com.torlanix.module.promotion.di;

import com.torlanix.module.promotion.PromotionHelper;

import dagger.Component;

/**
 * Gives the promotion module's screens its helper.
 */
@Component
public interface PromotionComponent {
    PromotionHelper getHelper();
}
