package com.torlanix.data.model.promotion.v2;

/**
 * A member tier a promotion is for.
 */
public class PromotionTargetMemberTierList {
    private String CrmShopMemberCardName;

    public String getCrmShopMemberCardName() {
        return CrmShopMemberCardName;
    }
}
