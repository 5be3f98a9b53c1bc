package com.torlanix.data.model.ranking;

import java.util.ArrayList;

/**
 * The shop's hot sale ranking.
 */
public class SaleRanking {

    public ArrayList<SaleRankingData> Data;
}
