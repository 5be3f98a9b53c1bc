package com.torlanix.data.enums;

/**
 * Author types of a notify message; messages of these types belong to the shop tab.
 */
public enum NotifyMessageType {
    AllAct,
    ShopAct
}
