package com.torlanix.data.enums;

/**
 * Payment types a sale page lists by name.
 */
public enum PayProfileType {
    CreditCardOnce,
    CreditCardInstallment,
    CreditCardOnce_Stripe,
    ATM,
    CashOnDelivery,
    Family,
    LinePay,
    GlobalPay,
    CathayPay,
    PXPay,
    JKOPay
}
