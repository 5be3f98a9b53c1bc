/*
 * Shows the second cart step from data held elsewhere. onCreateView reads the cart from
 * ShoppingCartDataManager for the count and the total. onResume asks the host for the shop's
 * shipping terms and writes one fee line per shipping type when they arrive. The pickup store
 * button pushes StoreListFragment into the activity's content frame on the back stack. The host
 * must be a ShoppingCartBaseActivity, because onResume casts to it.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlanix.base.utils.navigation.FragmentBuilder;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.cart.ShoppingCartDataManager;
import com.torlanix.data.model.shoppingcart.v4.ShopShippingDetail;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.ShoppingCartBaseActivity;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.storelist.StoreListFragment;
import com.torlanix.module.shoppingcart.ui.checksalepage.ShoppingCartItemFactory;
import com.torlanix.shoppingcart.ShippingProfileType;

/**
 * 購物車 S2 - 付款與配送: the cart's total, the shop's shipping types with their fees, and the
 * stores the order can be picked up at.
 */
public class CheckoutAndDeliveryFragment extends BaseFragment {

    /**
     * Kept as a field because the shipping callback fills it after onCreateView has returned.
     */
    private TextView shipping;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shoppingcart_checkout_delivery, container, false);
        TextView summary = view.findViewById(R.id.shoppingcart_checkout_summary);
        shipping = view.findViewById(R.id.shoppingcart_checkout_shipping);

        // With no cart or no cart data, the summary keeps the layout's own text.
        ShoppingCartV4 cart = ShoppingCartDataManager.getInstance().getShoppingCart();
        if (cart != null && cart.getShoppingCartData() != null) {
            ShoppingCartData data = cart.getShoppingCartData();
            // The count and the formatted total go into the summary string's two arguments, in
            // that order.
            summary.setText(getString(R.string.shoppingcart_checkout_summary, data.getTotalSalePageCount(),
                    ShoppingCartItemFactory.formatPrice(data.getTotalPayment())));
        }

        // The store list replaces this step in the same frame. Because it is on the back stack,
        // back returns here.
        view.findViewById(R.id.shoppingcart_checkout_pickup_store).setOnClickListener(v -> {
            FragmentBuilder builder = FragmentBuilder.create().addToBackStack();
            builder.fragment = new StoreListFragment();
            builder.tag = StoreListFragment.class.getSimpleName();
            builder.containerId = R.id.shoppingcart_content_frame;
            builder.launch(getActivity());
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asked for on resume: the first step drops the host's running requests when it stops.
        ((ShoppingCartBaseActivity) getActivity()).loadShippingInfo(shopShipping -> {
            // A null answer or list leaves the previous text. A null context means the fragment
            // has detached, and then getString could not run.
            if (shopShipping == null || shopShipping.Data == null || getContext() == null) {
                return;
            }
            // Each detail becomes one line, with a newline only between lines. Two shipping types
            // give "fee A\nfee B" with no trailing newline.
            StringBuilder text = new StringBuilder();
            for (ShopShippingDetail detail : shopShipping.Data) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                // The type definition is mapped through ShippingProfileType for its display name,
                // and the fee is formatted as a double.
                text.append(getString(R.string.shoppingcart_checkout_shipping_fee,
                        ShippingProfileType.from(detail.ShippingProfileTypeDef).getDisplayName(getContext()),
                        ShoppingCartItemFactory.formatPrice(detail.Fee.doubleValue())));
            }
            // The whole text is replaced on each answer, so a resume never appends to the lines
            // already shown.
            shipping.setText(text);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title is set each time the fragment starts, rather than once on creation.
        setActionBarTitle(getString(R.string.shoppingcart_checkout_title));
    }
}
