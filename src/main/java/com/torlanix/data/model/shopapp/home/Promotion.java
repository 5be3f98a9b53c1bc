package com.torlanix.data.model.shopapp.home;

/**
 * A promotion of the shop's discount events.
 */
public class Promotion {
}
