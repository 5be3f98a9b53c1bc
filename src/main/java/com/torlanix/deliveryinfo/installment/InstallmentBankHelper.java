/*
 * Wraps one shop installment plan in a public final field; callers read that plan's banks from it
 * directly, and there is no logic here.
 */
package com.torlanix.deliveryinfo.installment;

import com.torlanix.data.model.installment.InstallmentShopInstallmentList;

/**
 * Gives the banks of one installment plan.
 */
public final class InstallmentBankHelper {
    public final InstallmentShopInstallmentList shopInstallment;

    public InstallmentBankHelper(InstallmentShopInstallmentList shopInstallment) {
        this.shopInstallment = shopInstallment;
    }
}
