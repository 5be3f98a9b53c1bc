/*
 * Holds one e-coupon as a plain value that only its getters read. The no-argument constructor
 * leaves every field at its default (0 or null) until something fills them, while the
 * seven-argument constructor sets all fields at once in declaration order.
 */
package com.torlanix.data.model.ecoupon;

/**
 * One e-coupon of the shop's e-coupon list: its name, discount, period (as the shop writes it),
 * type and description.
 */
public class ECouponDetail {
    private int Id;
    private String Name;
    /**
     * The discount is a whole number, so no fraction of a currency unit can be kept here.
     */
    private int DiscountPrice;
    /**
     * Start and end stay the strings the shop sends; nothing here parses them, so any date
     * comparison is the caller's work.
     */
    private String StartDateTime;
    private String EndDateTime;
    private String TypeDef;
    private String Description;

    public ECouponDetail() {
    }

    public ECouponDetail(int id, String name, int discountPrice, String startDateTime, String endDateTime,
            String typeDef, String description) {
        Id = id;
        Name = name;
        DiscountPrice = discountPrice;
        StartDateTime = startDateTime;
        EndDateTime = endDateTime;
        TypeDef = typeDef;
        Description = description;
    }

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public int getDiscountPrice() {
        return DiscountPrice;
    }

    public String getStartDateTime() {
        return StartDateTime;
    }

    public String getEndDateTime() {
        return EndDateTime;
    }

    public String getTypeDef() {
        return TypeDef;
    }

    public String getDescription() {
        return Description;
    }
}
