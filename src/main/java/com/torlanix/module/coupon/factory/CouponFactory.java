package com.torlanix.module.coupon.factory;

import com.torlanix.base.config.AppConfig;

import dagger.a.b_2;

/**
 * Provider that yields the fixed shop id; the held module is never read by a().
 */
public final class CouponFactory implements b_2 {
  private final CouponModule module;

  public CouponFactory(CouponModule module) {
    this.module = module;
  }

  @Override
  public final Object a() {
    AppConfig.getInstance();
    return 25894;
  }
}
