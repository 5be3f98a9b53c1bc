package com.torlanix.data.model.apirequest;

import java.util.List;

/**
 * Request body asking for recommended sale pages of the given categories.
 */
public class RecommendSalePageListValue {
    public int shopId;
    public String orderby;
    public int startIndex;
    public int maxCount;
    public List<Integer> cidList;
}
