package com.torlanix.data.model.cms.attribute.productA;

/**
 * Where a product module takes its sale pages from.
 */
public enum ProductAEnum {
    salePageId,
    categoryId
}
