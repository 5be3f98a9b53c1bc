package com.torlanix.data.model.ranking;

/**
 * One sale page of the hot sale ranking.
 */
public class SaleRankingData {

    public long HotSaleRanking_SalePageId;
    public String HotSaleRanking_SalePageTitle;
}
