package com.torlanix.memberzone;

/**
 * VIP statuses of a member as the API names them (StatusTypeDef).
 */
public enum VipStatusType {
    LocationVip("LocationVip");

    public final String typeDef;

    VipStatusType(String typeDef) {
        this.typeDef = typeDef;
    }
}
