package com.torlanix.memberzone.v2;

/**
 * Reads a member's VIP status.
 */
final class VipStatusChecker {

    private VipStatusChecker() {
    }

    /**
     * True for any status that is not a VIP one (see MemberStatusHelper).
     */
    static boolean isNonVip(String statusTypeDef) {
        return !MemberStatusHelper.isMember(statusTypeDef);
    }
}
