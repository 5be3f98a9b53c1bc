package com.torlanix.category;

/**
 * A sort order that the order dropdown lists under its display name.
 */
public interface OrderOption {
    String getDisplayName();
}
