/*
 * Copies the module's R ids into nested classes named like R's own groups, so callers write
 * ShoppingCartResources.layout.x where they would write R.layout.x. Each field is a static final
 * int set from the R field of the same name, and Java sets a nested class's fields when that class
 * is first used. The holder has no logic. To expose another resource, add a field with the same
 * name to the matching group.
 */
package com.torlanix.module.shoppingcart;

/**
 * The shopping-cart module's resource holder: the ids its callers use under this name. Every id is
 * the one aapt gave in the module's R.
 */
public final class ShoppingCartResources {

    /**
     * Private constructor: the holder is only a namespace for its static groups and has no
     * instances.
     */
    private ShoppingCartResources() {
    }

    /**
     * Layout ids for callers that inflate the module's views; each name matches its R.layout field
     * one for one.
     */
    public static final class layout {
        public static final int shoppingcart_check_salepage = R.layout.shoppingcart_check_salepage;
        public static final int shoppingcart_top_error_view_general = R.layout.shoppingcart_top_error_view_general;
        public static final int shoppingcart_top_error_view_oversea = R.layout.shoppingcart_top_error_view_oversea;
    }

    /**
     * View ids, kept alphabetical. Each value is the R.id field of the same name, so findViewById
     * with it finds the same view as R.id would.
     */
    public static final class id {
        public static final int bottom_error_nospace_text = R.id.bottom_error_nospace_text;
        public static final int bottom_error_text = R.id.bottom_error_text;
        public static final int bottom_info_layout = R.id.bottom_info_layout;
        public static final int shopping_cart_bottom = R.id.shopping_cart_bottom;
        public static final int shoppingcart_content_frame = R.id.shoppingcart_content_frame;
        public static final int shoppingcart_empty_view = R.id.shoppingcart_empty_view;
        public static final int shoppingcart_progressbar_view = R.id.shoppingcart_progressbar_view;
        public static final int shoppingcart_recycler_view = R.id.shoppingcart_recycler_view;
        public static final int top_error_container = R.id.top_error_container;
        public static final int top_error_text_bg_line = R.id.top_error_text_bg_line;
        public static final int top_info_layout = R.id.top_info_layout;
    }

    /**
     * String ids, alphabetical like the other groups. A caller's getString with one of these
     * resolves exactly as the matching R.string field would.
     */
    public static final class string {
        public static final int fa_shopping_cart = R.string.fa_shopping_cart;
        public static final int fa_shopping_cart_module1 = R.string.fa_shopping_cart_module1;
        public static final int fa_shopping_cart_module2 = R.string.fa_shopping_cart_module2;
        public static final int fa_view_cart = R.string.fa_view_cart;
        public static final int ok = R.string.ok;
        public static final int shoppingcart_bottom_error_nospace = R.string.shoppingcart_bottom_error_nospace;
        public static final int shoppingcart_cancel = R.string.shoppingcart_cancel;
        public static final int shoppingcart_continue = R.string.shoppingcart_continue;
        public static final int shoppingcart_delete = R.string.shoppingcart_delete;
        public static final int shoppingcart_has_soldout = R.string.shoppingcart_has_soldout;
        public static final int shoppingcart_move_to_fav = R.string.shoppingcart_move_to_fav;
        public static final int shoppingcart_qty_limit_hint = R.string.shoppingcart_qty_limit_hint;
        public static final int shoppingcart_regular_order_unselected_period_message = R.string.shoppingcart_regular_order_unselected_period_message;
        public static final int shoppingcart_step1_api_error_message = R.string.shoppingcart_step1_api_error_message;
        public static final int shoppingcart_top_error_text_phase_one = R.string.shoppingcart_top_error_text_phase_one;
        public static final int shoppingcart_top_error_text_phase_two = R.string.shoppingcart_top_error_text_phase_two;
        public static final int shoppingcart_totalprice_overshippinglimit = R.string.shoppingcart_totalprice_overshippinglimit;
        public static final int shoppingcart_totalprice_undershippinglimit = R.string.shoppingcart_totalprice_undershippinglimit;
    }

    /**
     * A single color id, kept in its own group so callers' paths mirror R.color.
     */
    public static final class color {
        public static final int cms_color_regularRed = R.color.cms_color_regularRed;
    }
}
