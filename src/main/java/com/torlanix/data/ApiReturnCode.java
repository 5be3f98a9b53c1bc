package com.torlanix.data;

/**
 * The return codes the shop's APIs put in their ReturnCode field.
 */
public enum ApiReturnCode {
    API0001, API0002, API0003, API0004, API0009,
    API2001, API2002,
    API5001, API5002, API5003, API5004, API5009, API5011, API5012, API5019;

    /**
     * The constant of that name, or null for a code this app does not know (also for null).
     */
    public static ApiReturnCode from(String code) {
        for (ApiReturnCode value : values()) {
            if (value.name().equals(code)) {
                return value;
            }
        }
        return null;
    }
}
