package com.torlanix.data.model.memberzone;

import java.util.HashMap;

/**
 * Request body that saves the member data form: the field values by column name, for one shop and
 * member card.
 */
public class VipMemberPostData {

    private HashMap<String, String> Data;
    private int ShopId;
    private long VipShopMemberCardId;

    public VipMemberPostData(HashMap<String, String> data, int shopId, long vipShopMemberCardId) {
        Data = data;
        ShopId = shopId;
        VipShopMemberCardId = vipShopMemberCardId;
    }
}
