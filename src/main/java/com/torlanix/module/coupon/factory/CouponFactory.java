package com.torlanix.module.coupon.factory;

import com.torlanix.base.config.AppConfig;
import com.torlanix.module.coupon.CouponModule;

import dagger.internal.Factory;

/**
 * Provider that yields the fixed shop id; the held module is never read by get().
 */
public final class CouponFactory implements Factory<Integer> {
  private final CouponModule module;

  public CouponFactory(CouponModule module) {
    this.module = module;
  }

  @Override
  public final Integer get() {
    return AppConfig.getInstance().getShopId();
  }
}
