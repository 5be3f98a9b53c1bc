/*
 * Maps each promotion of the sale page to a model that holds only its id and title.
 */
package com.torlanix.promotion.parser;

import com.torlanix.data.model.salepagev2info.Promotion;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel;

import java.util.ArrayList;

/**
 * Lists the promotions a sale page takes part in, in the page's order.
 */
public final class ApplicableActivityParser {

    public ArrayList<ProductApplicableActivityDetailModel> parse(SalePageWrapper wrapper) {
        ArrayList<ProductApplicableActivityDetailModel> models = new ArrayList<>();
        // A null promotion list gives an empty list, never null, so callers can iterate the result
        // directly.
        if (wrapper.getPromotions() != null) {
            for (Promotion promotion : wrapper.getPromotions()) {
                models.add(new ProductApplicableActivityDetailModel(promotion.getId(), promotion.getTitle()));
            }
        }
        return models;
    }
}
