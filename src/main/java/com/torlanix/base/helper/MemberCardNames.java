package com.torlanix.base.helper;

import android.content.Context;

import com.torlanix.R;

/**
 * The name a member card is shown under.
 */
public final class MemberCardNames {

    private MemberCardNames() {
    }

    /**
     * The card's own name; the general member text when the card has none.
     */
    public static String getDisplayName(Context context, String cardName) {
        if (cardName == null || cardName.isEmpty()) {
            return context.getString(R.string.member_card_default_name);
        }
        return cardName;
    }
}
