/*
 * Models the member data response as nested plain classes. The root holds the return code, message
 * and a Datum. The Datum holds the member code, a VipMember with its status code and a
 * VipShopMemberCard with its card id. Every field is private and read only through getters, so
 * callers walk from getDatum() to getVipMember() or getVipShopMemberCard().
 */
package com.torlanix.data.model.memberzone;

/**
 * The logged-in member's data, with the API's return code and message.
 */
public class VipMemberDataRoot {
    private String ReturnCode;
    private String Message;
    private Datum Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * Named getDatum, though it returns the Data field.
     */
    public Datum getDatum() {
        return Data;
    }

    public static class Datum {
        private String MemberCode;
        private VipMember VipMember;
        private VipShopMemberCard VipShopMemberCard;

        public String getMemberCode() {
            return MemberCode;
        }

        public VipMember getVipMember() {
            return VipMember;
        }

        public VipShopMemberCard getVipShopMemberCard() {
            return VipShopMemberCard;
        }
    }

    /**
     * The member's VIP status.
     */
    public static class VipMember {
        private String StatusTypeDef;

        public String getStatusTypeDef() {
            return StatusTypeDef;
        }
    }

    /**
     * The member's card in the shop.
     */
    public static class VipShopMemberCard {
        private int Id;

        public int getId() {
            return Id;
        }
    }
}
