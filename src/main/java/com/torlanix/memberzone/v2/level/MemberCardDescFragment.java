/*
 * Builds its whole view from the fragment arguments. The description text, empty when the argument
 * is absent, goes into one TextView, and the card name argument becomes the action bar title once
 * the activity is created.
 */
package com.torlanix.memberzone.v2.level;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlanix.R;
import com.torlanix.base.views.fragment.BaseFragment;

/**
 * A member card's description under the card's name; a description of type "Html" is shown as
 * HTML, any other as plain text.
 */
public class MemberCardDescFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.member_card_desc_fragment, container, false);
        String descText = requireArguments().getString("DescText", "");
        String descType = requireArguments().getString("DescType");
        TextView descView = rootView.findViewById(R.id.member_card_desc_text);
        // Calling equalsIgnoreCase on the constant keeps a missing DescType from throwing; it
        // falls to the plain-text branch, as do values like "text".
        if ("Html".equalsIgnoreCase(descType)) {
            // FROM_HTML_MODE_LEGACY separates block elements with blank lines, as the older
            // one-argument fromHtml did.
            descView.setText(Html.fromHtml(descText, Html.FROM_HTML_MODE_LEGACY));
        } else {
            descView.setText(descText);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing card name gives an empty title instead of null.
        setActionBarTitle(requireArguments().getString("MemberCardName", ""));
    }
}
