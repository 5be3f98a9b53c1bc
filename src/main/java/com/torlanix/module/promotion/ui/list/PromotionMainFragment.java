package com.torlanix.module.promotion.ui.list;

import com.torlanix.base.views.fragment.BaseFragment;

/**
 * Base of the promotion screens that hold promotion lists as their children; the rows of those
 * lists are spaced apart.
 */
public abstract class PromotionMainFragment extends BaseFragment implements PromotionCountParentFragment {
}
