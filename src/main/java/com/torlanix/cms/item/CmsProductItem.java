package com.torlanix.cms.item;

import com.torlanix.data.model.cms.attribute.productA.ProductACardEdge;
import com.torlanix.data.model.cms.attribute.productA.ProductAInfo;
import com.torlanix.data.model.cms.model.data.CmsProduct;
import com.torlanix.data.model.cms.model.data.CmsTitle;

/**
 * A product of a product module; a null product pads the module to an even count. index is the product's place in its module.
 */
public class CmsProductItem extends CmsItem {

    public final CmsProduct product;
    public final ProductAInfo info;
    public final ProductACardEdge cardEdge;
    public final int index;
    public final CmsTitle title;

    public CmsProductItem(CmsProduct product, ProductAInfo info, ProductACardEdge cardEdge, int index, CmsTitle title) {
        this.product = product;
        this.info = info;
        this.cardEdge = cardEdge;
        this.index = index;
        this.title = title;
    }

    @Override
    public int getViewType() {
        return TYPE_PRODUCT;
    }
}
