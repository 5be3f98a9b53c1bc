package com.torlanix.shoppingcart;

import android.content.Context;

import com.torlanix.R;

/**
 * Shipping types a sale page lists by name (ShippingProfileTypeDef).
 */
public enum ShippingProfileType {
    Home,
    Family,
    FamilyPickup,
    SevenEleven,
    SevenElevenPickup,
    LocationPickup,
    CashOnDelivery,
    Oversea,
    PartialPickup,
    Unknown;

    /**
     * The type of that name; Unknown for a name this app does not know (also for null).
     */
    public static ShippingProfileType from(String name) {
        for (ShippingProfileType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return Unknown;
    }

    /**
     * The name the app shows for the type; empty for Unknown.
     */
    public String getDisplayName(Context context) {
        switch (this) {
            case Home:
                return context.getString(R.string.shipping_profile_type_home);
            case Family:
                return context.getString(R.string.shipping_profile_type_family);
            case FamilyPickup:
                return context.getString(R.string.shipping_profile_type_family_pickup);
            case SevenEleven:
                return context.getString(R.string.shipping_profile_type_seven_eleven);
            case SevenElevenPickup:
                return context.getString(R.string.shipping_profile_type_seven_eleven_pickup);
            case LocationPickup:
                return context.getString(R.string.shipping_profile_type_location_pickup);
            case CashOnDelivery:
                return context.getString(R.string.shipping_profile_type_cash_on_delivery);
            case Oversea:
                return context.getString(R.string.shipping_profile_type_oversea);
            case PartialPickup:
                return context.getString(R.string.shipping_profile_type_partial_pickup);
            default:
                return "";
        }
    }
}
