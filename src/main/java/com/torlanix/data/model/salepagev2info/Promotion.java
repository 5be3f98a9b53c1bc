/*
 * Holds a promotion of a sale page in private fields that only getters read, with no setters. The
 * tier list stays null, not empty, when it was never set.
 */
package com.torlanix.data.model.salepagev2info;

import java.util.List;

/**
 * A promotion a sale page takes part in.
 */
public class Promotion {

    private int Id;
    private String Title;
    private List<PromotionTargetMemberTier> PromotionTargetMemberTierList;

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public List<PromotionTargetMemberTier> getPromotionTargetMemberTierList() {
        return PromotionTargetMemberTierList;
    }
}
