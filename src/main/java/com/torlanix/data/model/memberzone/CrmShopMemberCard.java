package com.torlanix.data.model.memberzone;

/**
 * Response of the CRM shop member card request: the tier of the member's card.
 */
public class CrmShopMemberCard {
    public String ReturnCode;
    public CrmMemberTier Data;
}
