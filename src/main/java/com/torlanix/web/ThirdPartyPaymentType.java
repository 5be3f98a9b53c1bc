package com.torlanix.web;

/**
 * The third-party payments that return to the app through a redirect page.
 */
public enum ThirdPartyPaymentType {
    JKOPay
}
