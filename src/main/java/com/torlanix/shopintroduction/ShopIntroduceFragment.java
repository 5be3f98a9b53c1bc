/*
 * Builds the introduction page of the shop information pager from the ShopIntroduceData parcelable
 * in its arguments. The shop name goes in the title and the description in the text of the shared
 * shop_intro_page layout.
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
import com.torlanix.data.model.shopintroduction.ShopIntroduceData;

/**
 * The shop's introduction: its name and description.
 */
public class ShopIntroduceFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_intro_page, container, false);
        ShopIntroduceData data = requireArguments().getParcelable("com.torlanix.shopintroduction.shop.introduction");
        // Unlike the other two pages, no title is set without data, so both views keep the
        // layout's contents.
        if (data != null) {
            ((TextView) view.findViewById(R.id.shop_intro_page_title)).setText(data.ShopName);
            ((TextView) view.findViewById(R.id.shop_intro_page_text)).setText(data.Description);
        }
        return view;
    }
}
