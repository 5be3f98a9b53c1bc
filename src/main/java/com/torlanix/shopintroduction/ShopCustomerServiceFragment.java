/*
 * Builds the customer service page of the shop information pager. It inflates the shared
 * shop_intro_page layout, sets a fixed tab title and fills the text from the
 * ShopCustomerServiceData parcelable in its arguments.
 */
package com.torlanix.shopintroduction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torlanix.R;
import com.torlanix.data.model.shopintroduction.ShopCustomerServiceData;

/**
 * The shop's customer service: phone, e-mail and service hours.
 */
public class ShopCustomerServiceFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_intro_page, container, false);
        // requireArguments throws when no arguments were set; ShopIntroductionPagerAdapter sets
        // them for each page.
        ShopCustomerServiceData data = requireArguments().getParcelable("com.torlanix.shopintroduction.customer");
        ((TextView) view.findViewById(R.id.shop_intro_page_title)).setText(R.string.shop_intro_tab_customer_service);
        // Without data the title still shows, and the text keeps what the layout gives it.
        if (data != null) {
            ((TextView) view.findViewById(R.id.shop_intro_page_text)).setText(
                    getString(R.string.shop_intro_customer_service, data.Phone, data.Email, data.ServiceTime));
        }
        return view;
    }
}
