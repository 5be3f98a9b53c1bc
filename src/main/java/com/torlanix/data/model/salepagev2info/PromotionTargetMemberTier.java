package com.torlanix.data.model.salepagev2info;

/**
 * A member tier a promotion is meant for.
 */
public class PromotionTargetMemberTier {

    private String CrmShopMemberCardName;

    public String getCrmShopMemberCardName() {
        return CrmShopMemberCardName;
    }
}
