/*
 * Builds the shopping notice page: a fixed tab title plus the HTML string from its arguments,
 * rendered by Html.fromHtml as the page text.
 */
package com.torlanix.shopintroduction;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torlanix.R;

/**
 * The shop's shopping notice, given as HTML.
 */
public class ShoppingNoticeFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_intro_page, container, false);
        // A missing key gives null, which becomes empty text; otherwise FROM_HTML_MODE_COMPACT
        // separates block elements with single line breaks.
        String html = requireArguments().getString("com.torlanix.shopintroduction.shopping.info.notice.html");
        ((TextView) view.findViewById(R.id.shop_intro_page_title)).setText(R.string.shop_intro_tab_shopping_notice);
        ((TextView) view.findViewById(R.id.shop_intro_page_text)).setText(
                html == null ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
        return view;
    }
}
