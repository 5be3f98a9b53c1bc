package com.torlanix.module.promotion.ui.v2.item;

/**
 * Says which member tier the promotion is for.
 */
public class CrmMemberItem extends PromotionItem {
    public final String memberLevel;

    public CrmMemberItem(String memberLevel) {
        this.memberLevel = memberLevel;
    }
}
