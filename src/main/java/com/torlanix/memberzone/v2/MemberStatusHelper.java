package com.torlanix.memberzone.v2;

/**
 * Reads a member's VIP status.
 */
public final class MemberStatusHelper {

    private MemberStatusHelper() {
    }

    /**
     * True for the VIP statuses (Vip, LocationVip); false for any other status and for null.
     */
    public static boolean isMember(String statusTypeDef) {
        return "Vip".equalsIgnoreCase(statusTypeDef) || "LocationVip".equalsIgnoreCase(statusTypeDef);
    }
}
