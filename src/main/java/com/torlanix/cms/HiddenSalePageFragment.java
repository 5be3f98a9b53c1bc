package com.torlanix.cms;

import androidx.annotation.Nullable;

/**
 * A hidden CMS page, by the key the arguments give (HiddenSalePageHashCode).
 */
public class HiddenSalePageFragment extends CustomPageFragment {

    @Override
    protected PageType getPageType() {
        return PageType.HiddenPage;
    }

    @Nullable
    @Override
    protected String getPageKey() {
        return getArguments() != null ? getArguments().getString("HiddenSalePageHashCode") : null;
    }
}
