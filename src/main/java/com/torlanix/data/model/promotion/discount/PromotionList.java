/*
 * Describes one promotion of the discount list, readable only through getters. The period comes as
 * TorlanixDate values, and SalesQtyLimit is an int. Like the other fields, it holds its type's
 * default when the response leaves out its key.
 */
package com.torlanix.data.model.promotion.discount;

import com.torlanix.data.model.gson.TorlanixDate;

/**
 * One promotion of the discount list.
 */
public class PromotionList {

    private int PromotionId;
    private String Name;
    private String Description;
    private TorlanixDate StartDateTime;
    private TorlanixDate EndDateTime;
    private int SalesQtyLimit;

    public int getPromotionId() {
        return PromotionId;
    }

    public String getName() {
        return Name;
    }

    public String getDescription() {
        return Description;
    }

    public TorlanixDate getStartDateTime() {
        return StartDateTime;
    }

    public TorlanixDate getEndDateTime() {
        return EndDateTime;
    }

    public int getSalesQtyLimit() {
        return SalesQtyLimit;
    }
}
