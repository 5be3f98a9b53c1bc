package com.torlanix.data.model.pythia;

import java.util.List;

/**
 * Which shops the app serves through the GraphQL gateway.
 */
public class PythiaConfig {
    public boolean IsEnable;
    public List<Integer> ShopIds;
}
