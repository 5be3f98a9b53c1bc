package com.torlanix.data.types;

/**
 * Push notification switches of the member's notify profile; the name is the profile entry's type.
 */
public enum NotifyType {
    CustomerService,
    Activity,
    TraceList,
    TradesOrder,
    ECoupon
}
