package com.torlanix.module.shoppingcart.ui;

import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraPresenter;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.CheckSalePageBuyExtraPresenter;

/**
 * An activity holding the presenters of the cart's buy-extra and purchase-extra modules.
 */
public interface ShoppingCartPresenterHost {

    BuyExtraPresenter getBuyExtraPresenter();

    CheckSalePageBuyExtraPresenter getCheckSalePagePresenter();
}
