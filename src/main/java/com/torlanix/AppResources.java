/*
 * Gives the app's code one holder for its resources: getContext hands out the context that
 * AppContextHolder keeps, and nested classes named after the resource kinds (string, layout, id,
 * color, drawable, dimen, mipmap, menu) give back R's ids under the same field names. A caller
 * pairs the two, looking an id up against the context's resources; for example,
 * getContext().getString(AppResources.string.ok) gives the text, and
 * getContext().getResources().getDimensionPixelSize(AppResources.dimen.xsmall_space) gives a size
 * in pixels. Apart from the ids and what AppContextHolder stores, nothing here keeps state, and no
 * method changes anything.
 */
package com.torlanix;

import android.content.Context;

/**
 * The app's resource holder: the context resources are read from, and the ids its callers use
 * under this name. Every id is the one aapt gave in R.
 */
public final class AppResources {

    /**
     * Resource lookups go through this context. The value is AppContextHolder.context, which the
     * AppContextHolder constructor sets to the Application object. Until that constructor has run,
     * it is null, and a lookup through it throws a NullPointerException. It also changes if
     * another AppContextHolder is constructed, since each construction overwrites the static
     * field.
     */
    public static Context getContext() {
        return AppContextHolder.context;
    }

    /**
     * String resource ids, named exactly like R.string's fields. Each value is an int id, not the
     * text: pass it to Context.getString or to a view's setText(int) to show it. Printing the int
     * shows a number, not words.
     */
    public static final class string {
        /**
         * Each right-hand name must match a string resource that exists, or R has no such field
         * and the build fails. A field's left-hand name can be renamed only together with every
         * caller that uses it. Names such as ga_lable_shoppingcart_shipping,
         * ga_category_share_siedbar and ga_screen_name_shop_main_tab_hot_slae_ranking are kept as
         * the resource files spell them. Changing them here alone would break the reference to R.
         */
        public static final int actionbar_title_setting = R.string.actionbar_title_setting;
        public static final int actionbar_title_specify_referee = R.string.actionbar_title_specify_referee;
        public static final int close_serial_mode = R.string.close_serial_mode;
        public static final int debug_locale_lock = R.string.debug_locale_lock;
        public static final int debug_locale_lock_ask_open = R.string.debug_locale_lock_ask_open;
        public static final int debug_locale_lock_lock = R.string.debug_locale_lock_lock;
        public static final int debug_locale_lock_open = R.string.debug_locale_lock_open;
        public static final int enable_rightnow = R.string.enable_rightnow;
        public static final int ga_screen_name_reward_point = R.string.ga_screen_name_reward_point;
        public static final int ga_screen_name_setting_page = R.string.ga_screen_name_setting_page;
        public static final int ga_screen_name_sidebar = R.string.ga_screen_name_sidebar;
        public static final int ga_sidebar_action_category = R.string.ga_sidebar_action_category;
        public static final int ga_sidebar_action_custom = R.string.ga_sidebar_action_custom;
        public static final int ga_sidebar_category = R.string.ga_sidebar_category;
        public static final int gps_service_alert_message = R.string.gps_service_alert_message;
        public static final int icon_common_search = R.string.icon_common_search;
        public static final int is_open_page_serial_mode = R.string.is_open_page_serial_mode;
        public static final int memberzone_reward_point_title = R.string.memberzone_reward_point_title;
        public static final int nextline = R.string.nextline;
        public static final int o2o_shop_store_search_nearby = R.string.o2o_shop_store_search_nearby;
        public static final int open_serial_mode = R.string.open_serial_mode;
        public static final int referee = R.string.referee;
        public static final int referee_dialog_title = R.string.referee_dialog_title;
        public static final int referee_location_all_list = R.string.referee_location_all_list;
        public static final int referee_location_fit_store = R.string.referee_location_fit_store;
        public static final int referee_location_list_open = R.string.referee_location_list_open;
        public static final int referee_notice_dialog_content_test = R.string.referee_notice_dialog_content_test;
        public static final int referee_notice_dialog_reduce = R.string.referee_notice_dialog_reduce;
        public static final int referee_notice_dialog_title = R.string.referee_notice_dialog_title;
        public static final int referee_notice_dialog_title_onlystore = R.string.referee_notice_dialog_title_onlystore;
        public static final int reward_point_gift = R.string.reward_point_gift;
        public static final int reward_point_gift_list = R.string.reward_point_gift_list;
        public static final int reward_point_my_point = R.string.reward_point_my_point;
        public static final int setting_clear_cache = R.string.setting_clear_cache;
        public static final int setting_clear_temp_msg = R.string.setting_clear_temp_msg;
        public static final int setting_customer_service = R.string.setting_customer_service;
        public static final int setting_email_price_drop = R.string.setting_email_price_drop;
        public static final int setting_email_promotion = R.string.setting_email_promotion;
        public static final int setting_email_trades_order = R.string.setting_email_trades_order;
        public static final int setting_info = R.string.setting_info;
        public static final int setting_info_version = R.string.setting_info_version;
        public static final int setting_network_disable_msg = R.string.setting_network_disable_msg;
        public static final int setting_push_activity = R.string.setting_push_activity;
        public static final int setting_push_customer_service = R.string.setting_push_customer_service;
        public static final int setting_push_ecoupon = R.string.setting_push_ecoupon;
        public static final int setting_push_trace_list = R.string.setting_push_trace_list;
        public static final int setting_push_trades_order = R.string.setting_push_trades_order;
        public static final int setting_referee_msg1 = R.string.setting_referee_msg1;
        public static final int setting_referee_msg2 = R.string.setting_referee_msg2;
        public static final int setting_referee_msg3 = R.string.setting_referee_msg3;
        public static final int setting_section_email = R.string.setting_section_email;
        public static final int setting_section_other = R.string.setting_section_other;
        public static final int setting_section_push = R.string.setting_section_push;
        public static final int setting_service_description = R.string.setting_service_description;
        public static final int setting_sms_promote = R.string.setting_sms_promote;
        public static final int setting_sms_promote_alert_msg = R.string.setting_sms_promote_alert_msg;
        public static final int setting_sms_promote_alert_title = R.string.setting_sms_promote_alert_title;
        public static final int setting_system_setting = R.string.setting_system_setting;
        public static final int shop_home_page_config = R.string.shop_home_page_config;
        public static final int sidebar_item_add_line = R.string.sidebar_item_add_line;
        public static final int sidebar_item_member_barcode = R.string.sidebar_item_member_barcode;
        public static final int ga_page_promote_discount = R.string.ga_page_promote_discount;
        public static final int ga_coupon_prefecture = R.string.ga_coupon_prefecture;
        public static final int empty_string_please_wait = R.string.empty_string_please_wait;
        public static final int empty_string_limit = R.string.empty_string_limit;
        public static final int empty_mycoupon_title = R.string.empty_mycoupon_title;
        public static final int empty_coupon_title = R.string.empty_coupon_title;
        public static final int coupon_my_coupon_tab = R.string.coupon_my_coupon_tab;
        public static final int coupon_list_title = R.string.coupon_list_title;
        /**
         * coupon_item_left, coupon_item_discount and coupon_item_condition also appear in the id
         * class below, under the same names. They are separate resources of separate kinds: this
         * class gives the string, and AppResources.id gives the view. Mixing them compiles,
         * because both are int, but it finds the wrong resource or none.
         */
        public static final int coupon_item_left = R.string.coupon_item_left;
        public static final int coupon_item_discount = R.string.coupon_item_discount;
        public static final int coupon_item_condition = R.string.coupon_item_condition;
        public static final int coupon_all_preferential_tab = R.string.coupon_all_preferential_tab;
        public static final int ga_shoppingcart_swipe_remove = R.string.ga_shoppingcart_swipe_remove;
        public static final int ga_shoppingcart_check_salepage = R.string.ga_shoppingcart_check_salepage;
        public static final int ga_navibar_action_shoppingcart = R.string.ga_navibar_action_shoppingcart;
        public static final int ga_lable_shoppingcart_shipping = R.string.ga_lable_shoppingcart_shipping;
        public static final int ga_lable_shoppingcart_saleitem_move_to_fav = R.string.ga_lable_shoppingcart_saleitem_move_to_fav;
        public static final int ga_lable_shoppingcart_saleitem = R.string.ga_lable_shoppingcart_saleitem;
        public static final int ga_lable_shoppingcart_remove_saleitem = R.string.ga_lable_shoppingcart_remove_saleitem;
        public static final int ga_lable_shoppingcart_promotion_non_match = R.string.ga_lable_shoppingcart_promotion_non_match;
        public static final int ga_lable_shoppingcart_promotion_match = R.string.ga_lable_shoppingcart_promotion_match;
        public static final int ga_lable_shoppingcart_next_step = R.string.ga_lable_shoppingcart_next_step;
        public static final int ga_lable_shoppingcart_change_saleitem_number = R.string.ga_lable_shoppingcart_change_saleitem_number;
        public static final int ga_lable_shoppingcart_cancel_btn = R.string.ga_lable_shoppingcart_cancel_btn;
        public static final int ga_lable_shoppingcart_activity_word_mention = R.string.ga_lable_shoppingcart_activity_word_mention;
        public static final int ga_category_shoppingcart = R.string.ga_category_shoppingcart;
        public static final int ga_btn_press = R.string.ga_btn_press;
        public static final int ga_action_buy_extra_view = R.string.ga_action_buy_extra_view;
        public static final int actionbar_title_cart = R.string.actionbar_title_cart;
        /**
         * The text with which the app names itself; it is a plain string resource like the others
         * here.
         */
        public static final int app_name = R.string.app_name;
        public static final int product_selling_event_title = R.string.product_selling_event_title;
        public static final int product_selling_event_description = R.string.product_selling_event_description;
        public static final int ga_category_share_siedbar = R.string.ga_category_share_siedbar;
        public static final int ga_action_share = R.string.ga_action_share;
        public static final int action_share_qrcode = R.string.action_share_qrcode;
        public static final int app_rate_dialog_description = R.string.app_rate_dialog_description;
        public static final int app_rate_dialog_later = R.string.app_rate_dialog_later;
        public static final int app_rate_dialog_no_thanks = R.string.app_rate_dialog_no_thanks;
        public static final int app_rate_dialog_rate = R.string.app_rate_dialog_rate;
        public static final int app_rate_dialog_title = R.string.app_rate_dialog_title;
        public static final int cancel = R.string.cancel;
        public static final int delivery_711 = R.string.delivery_711;
        public static final int delivery_atm = R.string.delivery_atm;
        public static final int delivery_cash_on_delivery = R.string.delivery_cash_on_delivery;
        public static final int delivery_cathay_pay = R.string.delivery_cathay_pay;
        public static final int delivery_creditcard = R.string.delivery_creditcard;
        public static final int delivery_family = R.string.delivery_family;
        public static final int delivery_line_pay = R.string.delivery_line_pay;
        public static final int delivery_online_payment = R.string.delivery_online_payment;
        public static final int delivery_stripe_pay = R.string.delivery_stripe_pay;
        public static final int fa_hidden_sale_page = R.string.fa_hidden_sale_page;
        public static final int fa_sale_page = R.string.fa_sale_page;
        public static final int ga_category_share_product_page = R.string.ga_category_share_product_page;
        public static final int ga_category_share_shopppingcart_product_page = R.string.ga_category_share_shopppingcart_product_page;
        public static final int ga_shoppingcart_category = R.string.ga_shoppingcart_category;
        public static final int ga_shoppingcart_productplus_add_shoppingcart = R.string.ga_shoppingcart_productplus_add_shoppingcart;
        public static final int icon_common_back = R.string.icon_common_back;
        public static final int loyalty = R.string.loyalty;
        public static final int ok = R.string.ok;
        public static final int pay_type_jkopay = R.string.pay_type_jkopay;
        public static final int pay_type_pxpay = R.string.pay_type_pxpay;
        public static final int product_deliver_desc_title = R.string.product_deliver_desc_title;
        public static final int product_payment_desc_title = R.string.product_payment_desc_title;
        public static final int product_plus_ga_screen_detail = R.string.product_plus_ga_screen_detail;
        public static final int product_plus_serial = R.string.product_plus_serial;
        public static final int product_tag_exclusives = R.string.product_tag_exclusives;
        public static final int product_tag_gift_with_purchase = R.string.product_tag_gift_with_purchase;
        public static final int product_tag_oversea_shipping = R.string.product_tag_oversea_shipping;
        public static final int product_tag_partial_pickup = R.string.product_tag_partial_pickup;
        public static final int product_tag_purchase_extra = R.string.product_tag_purchase_extra;
        public static final int product_tag_regular_order = R.string.product_tag_regular_order;
        public static final int product_tags_app_only_promotion = R.string.product_tags_app_only_promotion;
        public static final int promotion_member_loyalty = R.string.promotion_member_loyalty;
        public static final int salepage_not_available = R.string.salepage_not_available;
        public static final int salepage_paymentmethod_installment_bank_count = R.string.salepage_paymentmethod_installment_bank_count;
        public static final int share_to_buy_dialog_message = R.string.share_to_buy_dialog_message;
        public static final int share_to_buy_dialog_share = R.string.share_to_buy_dialog_share;
        public static final int share_to_buy_dialog_title = R.string.share_to_buy_dialog_title;
        public static final int fa_search = R.string.fa_search;
        public static final int fa_search_type_search = R.string.fa_search_type_search;
        public static final int ga_action_click_4 = R.string.ga_action_click_4;
        public static final int ga_action_click_other = R.string.ga_action_click_other;
        public static final int ga_category_search = R.string.ga_category_search;
        public static final int ga_data_category_favorite_search_result = R.string.ga_data_category_favorite_search_result;
        /**
         * The prefix appears twice in this name because the resource name has it twice. The field
         * must keep the same spelling to point at
         * R.string.ga_label_ga_label_sale_click_search_other.
         */
        public static final int ga_label_ga_label_sale_click_search_other = R.string.ga_label_ga_label_sale_click_search_other;
        public static final int ga_label_sale_click_search_4 = R.string.ga_label_sale_click_search_4;
        public static final int ga_screen_name_search_page = R.string.ga_screen_name_search_page;
        public static final int search_no_data = R.string.search_no_data;
        public static final int search_no_more_data = R.string.search_no_more_data;
        public static final int search_salepage_title = R.string.search_salepage_title;
        public static final int location_permission_snackbar_allow_position_info = R.string.location_permission_snackbar_allow_position_info;
        public static final int fa_home = R.string.fa_home;
        public static final int ga_screen_name_shop_main_tab_salepage_list = R.string.ga_screen_name_shop_main_tab_salepage_list;
        public static final int ga_screen_name_shop_main_tab_hot_slae_ranking = R.string.ga_screen_name_shop_main_tab_hot_slae_ranking;
        public static final int ga_screen_name_shop_main_tab_infomodule = R.string.ga_screen_name_shop_main_tab_infomodule;
        public static final int ga_screen_name_shop_main_tab_fb_page = R.string.ga_screen_name_shop_main_tab_fb_page;
        public static final int ga_screen_name_shop_main_tab_location = R.string.ga_screen_name_shop_main_tab_location;
        public static final int fa_hot_sale_ranking = R.string.fa_hot_sale_ranking;
        public static final int fa_info_module = R.string.fa_info_module;
        public static final int fa_fan_page = R.string.fa_fan_page;
        public static final int fa_store_list = R.string.fa_store_list;
        public static final int fa_promotion_list = R.string.fa_promotion_list;
        public static final int actionbar_title_shop_information = R.string.actionbar_title_shop_information;
        public static final int fa_cms_product_home = R.string.fa_cms_product_home;
        public static final int fa_custom_page = R.string.fa_custom_page;
        public static final int fa_hidden_page = R.string.fa_hidden_page;
        public static final int fa_old_blog_official_more = R.string.fa_old_blog_official_more;
        public static final int fa_old_hot_sale_ranking_more = R.string.fa_old_hot_sale_ranking_more;
        public static final int ga_screen_name_custompage = R.string.ga_screen_name_custompage;
        public static final int ga_screen_name_hiddenpage = R.string.ga_screen_name_hiddenpage;
        public static final int ga_title_hidden_page_default = R.string.ga_title_hidden_page_default;
        public static final int hiddenpage_turn_back_dialog_message = R.string.hiddenpage_turn_back_dialog_message;
        public static final int hiddenpage_turn_back_dialog_message_with_error_code = R.string.hiddenpage_turn_back_dialog_message_with_error_code;
        public static final int sidebar_recommendation = R.string.sidebar_recommendation;
        public static final int memberzone_loyalty_point = R.string.memberzone_loyalty_point;
        public static final int fa_loyalty_point_center = R.string.fa_loyalty_point_center;
        public static final int icon_question = R.string.icon_question;
        public static final int member_loyalty_point_dialog_error = R.string.member_loyalty_point_dialog_error;
        public static final int member_loyalty_point_transaction_empty = R.string.member_loyalty_point_transaction_empty;
        public static final int member_loyalty_point_valid_point_empty = R.string.member_loyalty_point_valid_point_empty;
        /**
         * Like every entry here, this is only the id. Any arguments the text expects are supplied
         * by Context.getString(int, Object...), not by this holder.
         */
        public static final int price_format = R.string.price_format;
        public static final int member_loyalty_point_no_expire_point = R.string.member_loyalty_point_no_expire_point;
        public static final int member_loyalty_point_expire_date = R.string.member_loyalty_point_expire_date;
        public static final int member_loyalty_point_permanent_validity = R.string.member_loyalty_point_permanent_validity;
        public static final int member_loyalty_point_dialog_reload_btn = R.string.member_loyalty_point_dialog_reload_btn;
        public static final int member_loyalty_point_dialog_back_btn = R.string.member_loyalty_point_dialog_back_btn;
    }

    /**
     * Layout resource ids, for LayoutInflater.inflate or Activity.setContentView. The views these
     * layouts contain are found by the ids in the id class, once the layout has been inflated.
     */
    public static final class layout {
        public static final int referee_specify = R.layout.referee_specify;
        public static final int reward_list_recycleview_layout = R.layout.reward_list_recycleview_layout;
        public static final int settings_fragment = R.layout.settings_fragment;
        public static final int coupon_list_layout = R.layout.coupon_list_layout;
        public static final int coupon_list_item = R.layout.coupon_list_item;
        public static final int coupon_list_divider = R.layout.coupon_list_divider;
        public static final int share_app_dialog = R.layout.share_app_dialog;
        public static final int installment_servicedescribe_shipping_item_oversea = R.layout.installment_servicedescribe_shipping_item_oversea;
        public static final int layout_product_delivery = R.layout.layout_product_delivery;
        public static final int product_customtoolbar = R.layout.product_customtoolbar;
        public static final int product_plus_plus = R.layout.product_plus_plus;
        public static final int search_list_main = R.layout.search_list_main;
        public static final int searchview_nav_contents = R.layout.searchview_nav_contents;
        public static final int actionbar_logo_toggle = R.layout.actionbar_logo_toggle;
        /**
         * A layout whose recycler view is id.cms_view_recycler_view; the name in this class and
         * the view id are separate resources.
         */
        public static final int cms_view_layout = R.layout.cms_view_layout;
        public static final int infomodule_recommandation_image_item = R.layout.infomodule_recommandation_image_item;
        public static final int layout_section_header = R.layout.layout_section_header;
        public static final int shop_intro_tab_layout = R.layout.shop_intro_tab_layout;
        /**
         * The field keeps the _v2 suffix because the layout resource has it. The suffix is part of
         * the resource name and is not a version this class chooses.
         */
        public static final int shop_main_layout_v2 = R.layout.shop_main_layout_v2;
        public static final int shop_signboard_image = R.layout.shop_signboard_image;
        public static final int template_sp_banner_item = R.layout.template_sp_banner_item;
        public static final int template_sp_hotspot_ad_item = R.layout.template_sp_hotspot_ad_item;
        public static final int template_sp_theme_ad_item = R.layout.template_sp_theme_ad_item;
        public static final int template_txt_item = R.layout.template_txt_item;
        public static final int vh_shop_home_banner = R.layout.vh_shop_home_banner;
        public static final int vh_shop_home_hot_sale_ranking = R.layout.vh_shop_home_hot_sale_ranking;
        public static final int vh_shop_home_sp_rcmd_cat_official = R.layout.vh_shop_home_sp_rcmd_cat_official;
        public static final int vh_shop_home_sp_theme_pd = R.layout.vh_shop_home_sp_theme_pd;
        public static final int member_loyalty_point_layout = R.layout.member_loyalty_point_layout;
    }

    /**
     * View and item ids from R.id. findViewById returns null when the view searched lacks the id,
     * so an id here does not bind to one layout. Callers must search the view that the matching
     * layout produced.
     */
    public static final class id {
        public static final int action_hidden = R.id.action_hidden;
        public static final int hide_Text = R.id.hide_Text;
        public static final int main_icon = R.id.main_icon;
        public static final int referee_search = R.id.referee_search;
        public static final int reward_recyclerview = R.id.reward_recyclerview;
        public static final int rewardpointlistfragment_emptyview = R.id.rewardpointlistfragment_emptyview;
        public static final int settings_recyclerview = R.id.settings_recyclerview;
        public static final int coupon_list_recyclerview = R.id.coupon_list_recyclerview;
        public static final int coupon_list_progressbar = R.id.coupon_list_progressbar;
        public static final int coupon_list_empty = R.id.coupon_list_empty;
        public static final int coupon_list_button_go_to_ecoupon = R.id.coupon_list_button_go_to_ecoupon;
        public static final int coupon_item_title = R.id.coupon_item_title;
        public static final int coupon_item_period = R.id.coupon_item_period;
        public static final int coupon_item_left = R.id.coupon_item_left;
        public static final int coupon_item_discount = R.id.coupon_item_discount;
        public static final int coupon_item_condition = R.id.coupon_item_condition;
        public static final int share_qrcode_layout = R.id.share_qrcode_layout;
        public static final int share_app_qrcodeview = R.id.share_app_qrcodeview;
        public static final int share_app_shop_name = R.id.share_app_shop_name;
        /**
         * A generic id name is still one single value app-wide. Any layout that declares textView1
         * shares this id, so a lookup finds the first match in the view tree that is searched.
         */
        public static final int textView1 = R.id.textView1;
        public static final int bottom_navigation_view = R.id.bottom_navigation_view;
        public static final int installment_item_TypeDefDesc = R.id.installment_item_TypeDefDesc;
        /**
         * The four layout_product_bottom_button_stub_... ids are separate ids despite their common
         * prefix. Each is looked up on its own, so adding or removing one doesn't shift the
         * others.
         */
        public static final int layout_product_bottom_button_stub_add_shopping_cart_button = R.id.layout_product_bottom_button_stub_add_shopping_cart_button;
        public static final int layout_product_bottom_button_stub_bottom_button = R.id.layout_product_bottom_button_stub_bottom_button;
        public static final int layout_product_bottom_button_stub_bottom_button_add_shoppingcart_button = R.id.layout_product_bottom_button_stub_bottom_button_add_shoppingcart_button;
        public static final int layout_product_bottom_button_stub_bottom_button_bottomButton = R.id.layout_product_bottom_button_stub_bottom_button_bottomButton;
        public static final int layout_product_delivery_payment_delivery_linearlayout = R.id.layout_product_delivery_payment_delivery_linearlayout;
        public static final int layout_product_delivery_progressbar = R.id.layout_product_delivery_progressbar;
        public static final int product_background = R.id.product_background;
        public static final int product_first_screen_framelayout = R.id.product_first_screen_framelayout;
        public static final int product_maskview = R.id.product_maskview;
        public static final int product_product_page_bottom_button = R.id.product_product_page_bottom_button;
        public static final int product_progressbar = R.id.product_progressbar;
        public static final int product_second_screen_framelayout = R.id.product_second_screen_framelayout;
        public static final int product_toolbar = R.id.product_toolbar;
        public static final int product_view_drag_layout = R.id.product_view_drag_layout;
        public static final int viewholder_product_please_pull_up_textview = R.id.viewholder_product_please_pull_up_textview;
        public static final int activity_main_toolbar = R.id.activity_main_toolbar;
        public static final int dropdown_filter = R.id.dropdown_filter;
        public static final int dropdown_order = R.id.dropdown_order;
        public static final int progressbar = R.id.progressbar;
        public static final int ptr_layout = R.id.ptr_layout;
        public static final int recyclerview = R.id.recyclerview;
        public static final int result_layout_fragment = R.id.result_layout_fragment;
        public static final int salepage_category_tree_bar = R.id.salepage_category_tree_bar;
        public static final int salepage_list_filter_button = R.id.salepage_list_filter_button;
        public static final int salepage_list_main_layout = R.id.salepage_list_main_layout;
        public static final int salepage_list_orderby_button = R.id.salepage_list_orderby_button;
        public static final int salepage_list_radiogroup = R.id.salepage_list_radiogroup;
        public static final int salepage_list_tabbar = R.id.salepage_list_tabbar;
        public static final int search_empty_img = R.id.search_empty_img;
        public static final int search_hotsuggest_layout = R.id.search_hotsuggest_layout;
        public static final int search_hotsuggest_view = R.id.search_hotsuggest_view;
        public static final int shop_brand_bottom = R.id.shop_brand_bottom;
        public static final int cms_view_recycler_view = R.id.cms_view_recycler_view;
        public static final int shop_brand_layout = R.id.shop_brand_layout;
        public static final int shop_home_slidingtab = R.id.shop_home_slidingtab;
        public static final int shop_intro_progress_bar = R.id.shop_intro_progress_bar;
        public static final int shop_intro_tabs = R.id.shop_intro_tabs;
        public static final int shop_intro_view_pager = R.id.shop_intro_view_pager;
        public static final int shop_main_header = R.id.shop_main_header;
        public static final int shop_main_pager = R.id.shop_main_pager;
        /**
         * There are two banner ids, one per suffix. Because each view has its own id, code can
         * show one banner and hide the other without either lookup depending on the other.
         */
        public static final int shop_o2o_banner_family = R.id.shop_o2o_banner_family;
        public static final int shop_o2o_banner_px = R.id.shop_o2o_banner_px;
        public static final int action_member_level_desc = R.id.action_member_level_desc;
        public static final int total_member_loyalty_point = R.id.total_member_loyalty_point;
        public static final int earliest_expiration_point = R.id.earliest_expiration_point;
        public static final int earliest_expire_date = R.id.earliest_expire_date;
        public static final int member_loyalty_point_empty_image = R.id.member_loyalty_point_empty_image;
        public static final int member_loyalty_point_empty_text = R.id.member_loyalty_point_empty_text;
        public static final int member_loyalty_point_coupon_btn = R.id.member_loyalty_point_coupon_btn;
        public static final int member_loyalty_point_recoding_layout = R.id.member_loyalty_point_recoding_layout;
        public static final int member_loyalty_point_viewpager = R.id.member_loyalty_point_viewpager;
        public static final int member_loyalty_point_tabs = R.id.member_loyalty_point_tabs;
    }

    /**
     * Color resource ids. Turn one into an ARGB value with ContextCompat.getColor(getContext(),
     * id) before giving it to setBackgroundColor or setTextColor(int). Passing the id itself also
     * compiles, since both are int, but gives a wrong colour.
     */
    public static final class color {
        public static final int bg_item_checkout = R.color.bg_item_checkout;
        public static final int shoppingcart_use_next_step = R.color.shoppingcart_use_next_step;
        public static final int shoppingcart_non_use_next_step = R.color.shoppingcart_non_use_next_step;
        /**
         * A colour resource, so it is fixed at build time. It is distinct from the main theme
         * colour that ActivityStatusBarHelper reads from ThemeColorHelper at run time.
         */
        public static final int default_sub_theme_color = R.color.default_sub_theme_color;
    }

    /**
     * Drawable resource ids, for ImageView.setImageResource, View.setBackgroundResource or
     * ContextCompat.getDrawable(getContext(), id). Each gives the drawable as the resource defines
     * it, with no size or tint set by this class.
     */
    public static final class drawable {
        public static final int bg_round_corner_submit_btn = R.drawable.bg_round_corner_submit_btn;
        public static final int btn_product_plus_plus_navi_background = R.drawable.btn_product_plus_plus_navi_background;
        public static final int ic_icon_linepay_small = R.drawable.ic_icon_linepay_small;
        public static final int icon_delivery_711 = R.drawable.icon_delivery_711;
        public static final int icon_delivery_atm = R.drawable.icon_delivery_atm;
        public static final int icon_delivery_cashondelivery = R.drawable.icon_delivery_cashondelivery;
        public static final int icon_delivery_creditcard = R.drawable.icon_delivery_creditcard;
        public static final int icon_delivery_delivery = R.drawable.icon_delivery_delivery;
        public static final int icon_delivery_fami = R.drawable.icon_delivery_fami;
        public static final int icon_delivery_partial_pickup = R.drawable.icon_delivery_partial_pickup;
        public static final int icon_delivery_staging = R.drawable.icon_delivery_staging;
        public static final int icon_delivery_store = R.drawable.icon_delivery_store;
        public static final int icon_delivery_zeropercent = R.drawable.icon_delivery_zeropercent;
        public static final int icon_pay_type_jkopay = R.drawable.icon_pay_type_jkopay;
        public static final int icon_pay_type_pxpay = R.drawable.icon_pay_type_pxpay;
        public static final int search_hot_suggest_tag = R.drawable.search_hot_suggest_tag;
        /**
         * The brand logo drawable; like the rest of this class, it is a build-time resource, not
         * an image loaded from the network.
         */
        public static final int shoplogo_brand = R.drawable.shoplogo_brand;
        public static final int logo_nav = R.drawable.logo_nav;
    }

    /**
     * Dimension resource ids. getResources().getDimensionPixelSize(id) scales the value to the
     * screen density and gives whole pixels; getDimension gives the same scaled value as a float.
     * Neither gives the dp number as written in the resource.
     */
    public static final class dimen {
        public static final int shop_home_top_margin = R.dimen.shop_home_top_margin;
        /**
         * The doubled m is part of the resource name, and the field keeps it so that
         * R.dimen.mmiddle_space resolves.
         */
        public static final int mmiddle_space = R.dimen.mmiddle_space;
        public static final int icon_layer_inset = R.dimen.icon_layer_inset;
        public static final int salepage_list_tabbar_height = R.dimen.salepage_list_tabbar_height;
        public static final int xsmall_space = R.dimen.xsmall_space;
    }

    /**
     * The launcher icon id comes from R.mipmap, not R.drawable. Asking for it from the drawable
     * class fails to compile, since the drawable class has no such field.
     */
    public static final class mipmap {
        public static final int ic_launcher = R.mipmap.ic_launcher;
    }

    /**
     * Menu resource ids, for MenuInflater.inflate(id, menu), typically in onCreateOptionsMenu.
     * Once inflated, the menu's items are matched by their R.id values, not by these menu ids.
     */
    public static final class menu {
        public static final int referee_menu = R.menu.referee_menu;
        public static final int setting_menu = R.menu.setting_menu;
        public static final int member_level_menu = R.menu.member_level_menu;
    }
}
