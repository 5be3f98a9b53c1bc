package com.torlanix.memberzone.v2.loyaltypoint;

/**
 * The page a loyalty point transaction's detail opens, as its DetailType names it.
 */
enum TransactionDetail {
    OrderList
}
