package com.torlanix.base.utils;

/**
 * Whose category a sale page list shows: the shop's own or the mall's.
 */
public enum CategoryType {
    Shop,
    Mall
}
