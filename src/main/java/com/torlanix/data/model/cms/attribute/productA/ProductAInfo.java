package com.torlanix.data.model.cms.attribute.productA;

/**
 * Display settings of a product module.
 */
public class ProductAInfo {
}
