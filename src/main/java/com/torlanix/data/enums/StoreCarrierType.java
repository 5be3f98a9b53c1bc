package com.torlanix.data.enums;

/**
 * Convenience store carriers, by the name the API gives them.
 */
public enum StoreCarrierType {
    SevenEleven
}
