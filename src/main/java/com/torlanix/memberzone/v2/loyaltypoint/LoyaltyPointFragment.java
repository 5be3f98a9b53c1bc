package com.torlanix.memberzone.v2.loyaltypoint;

import com.torlanix.web.BaseWebFragment;

/**
 * The shop's loyalty point page (its url argument), the help of the loyalty point screen.
 */
public class LoyaltyPointFragment extends BaseWebFragment {
}
