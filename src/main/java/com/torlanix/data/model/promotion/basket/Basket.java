/*
 * Wraps the basket calculation response: ReturnCode and Message report the outcome, and Data holds
 * the titles. All fields are read-only.
 */
package com.torlanix.data.model.promotion.basket;

/**
 * Response of the basket calculation.
 */
public class Basket {
    private String ReturnCode;
    private String Message;
    private BasketData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public BasketData getData() {
        return Data;
    }
}
