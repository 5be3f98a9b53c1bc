package com.torlanix.data.model.cms.attribute.productA;

/**
 * The card edge style of a product module.
 */
public class ProductACardEdge {
}
