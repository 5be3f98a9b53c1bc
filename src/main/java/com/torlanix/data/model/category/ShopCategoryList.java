package com.torlanix.data.model.category;

import java.util.ArrayList;

/**
 * All categories of the shop.
 */
public class ShopCategoryList {

    public ArrayList<Category> List;
}
