package com.torlanix.data.model.cms.model.data;

import com.torlanix.data.model.cms.ProductApiInfo;
import com.torlanix.data.model.cms.attribute.productA.ProductACardEdge;
import com.torlanix.data.model.cms.attribute.productA.ProductAInfo;

import java.util.List;

/**
 * A product module of a CMS page; a null product pads the list to an even count.
 */
public class CmsProductA {

    private CmsTitle Title;
    private List<CmsProduct> Product;
    private ProductAInfo ProductAInfo;
    private ProductACardEdge ProductACardEdge;
    private ProductApiInfo ProductApiInfo;

    public CmsTitle getTitle() {
        return Title;
    }

    public List<CmsProduct> getProduct() {
        return Product;
    }

    public ProductAInfo getProductAInfo() {
        return ProductAInfo;
    }

    public ProductACardEdge getProductACardEdge() {
        return ProductACardEdge;
    }

    /**
     * Which products the module shows (by sale-page ids or by category); the products themselves
     * are loaded separately and set with setProduct.
     */
    public ProductApiInfo getProductApiInfo() {
        return ProductApiInfo;
    }

    public void setProduct(List<CmsProduct> product) {
        Product = product;
    }
}
