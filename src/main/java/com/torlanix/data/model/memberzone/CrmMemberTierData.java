package com.torlanix.data.model.memberzone;

/**
 * Response of the CRM member tier request: the member's card data.
 */
public class CrmMemberTierData {
    public String ReturnCode;
    public CrmShopMemberCardData Data;
}
