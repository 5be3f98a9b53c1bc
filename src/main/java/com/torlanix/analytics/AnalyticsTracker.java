package com.torlanix.analytics;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.data.model.salepage.SalePageShort;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torlanix.IdManager;
import com.torlanix.R;
import com.torlanix.base.tracking.ga.GaLogger;
import com.torlanix.base.tracking.ga.GaTracker;

import java.util.HashMap;
import java.util.Map;
import com.torlanix.base.utils.tracking.source.TrackingSource;
import com.torlanix.data.item.salepage.SalePageItem;
import java.util.List;

/**
 * The app's analytics calls. Google Analytics hits go through GaTracker; Firebase Analytics is not
 * part of this build, so its events are handed to the tracking logger only.
 */
public class AnalyticsTracker {
    private static final int APP_ID_DIMENSION = 1;
    private static final int PACKAGE_NAME_DIMENSION = 2;
    private static final int LOCATION_NAME_DIMENSION = 3;

    private static Application application;

    /**
     * Creates the Google Analytics tracker that GaTracker sends through.
     */
    public static void init(Application app) {
        application = app;
        GaTracker.getInstance().tracker = GoogleAnalytics.getInstance(app)
                .newTracker(app.getString(R.string.ga_trackingId));
    }

    /**
     * Sets the package-name dimension on the tracker, so every later hit carries it.
     */
    public static void initialize() {
        Tracker tracker = GaTracker.getInstance().tracker;
        if (tracker != null && application != null) {
            tracker.set("&cd" + PACKAGE_NAME_DIMENSION, application.getPackageName());
        }
    }

    /**
     * Uses the stored member code as the analytics user id; without one the hits carry none.
     */
    public static void setupUser(Context context) {
        Tracker tracker = GaTracker.getInstance().tracker;
        if (tracker == null) {
            return;
        }
        String memberCode = new IdManager().getMemberCode();
        tracker.set("&uid", (memberCode == null || memberCode.isEmpty()) ? null : memberCode);
    }

    /**
     * Sends a screen hit carrying the campaign parameters (utm_*) of the link, when it has any.
     */
    public static void trackCampaignUri(Uri uri) {
        if (uri == null || !uri.isHierarchical()) {
            return;
        }
        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
        boolean hasCampaign = false;
        String[][] campaignKeys = {{"utm_source", "&cs"}, {"utm_medium", "&cm"}, {"utm_campaign", "&cn"},
                {"utm_term", "&ck"}, {"utm_content", "&cc"}};
        for (String[] keys : campaignKeys) {
            String value = uri.getQueryParameter(keys[0]);
            if (value != null) {
                builder.set(keys[1], value);
                hasCampaign = true;
            }
        }
        if (hasCampaign) {
            GaTracker.getInstance().send(builder.build());
        }
    }

    public static void trackAppLink(Uri uri) {
        if (uri != null) {
            sendEvent("app_link", "open", uri.toString());
        }
    }

    /**
     * An event for a pressed push message; the message's custom data goes along with the hit.
     */
    public static void sendPushEvent(String category, String action, String label, Map<String, String> customData) {
        sendEvent(category, action, label, customData);
    }

    public static void sendEvent(String category, String action) {
        sendEvent(category, action, null);
    }

    public static void sendEvent(String category, String action, String label) {
        GaTracker.getInstance().sendEvent(category, action, label);
    }

    /**
     * An event with further hit parameters, such as custom dimensions built with HitBuilders.
     */
    public static void sendEvent(String category, String action, String label, Map<String, String> params) {
        Map<String, String> hit = new HashMap<>();
        if (params != null) {
            hit.putAll(params);
        }
        hit.putAll(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
        GaTracker.getInstance().send(hit);
    }

    public static void sendFirebaseEvent(String eventName) {
        GaLogger logger = GaTracker.getInstance().logger;
        if (logger != null) {
            Map<String, String> event = new HashMap<>();
            event.put("firebase_event", eventName);
            logger.logHit(event);
        }
    }

    public static int getAppIdDimension() {
        return APP_ID_DIMENSION;
    }

    public static int getPackageNameDimension() {
        return PACKAGE_NAME_DIMENSION;
    }

    public static int getLocationNameDimension() {
        return LOCATION_NAME_DIMENSION;
    }

    /**
     * A screen hit for one item shown on that screen: the item's id as the page, its title as the
     * document title.
     */
    public static void sendScreenView(String screenName, String itemId, String title) {
        GaTracker.getInstance().send(new HitBuilders.ScreenViewBuilder()
                .set("&cd", screenName)
                .set("&dp", itemId)
                .set("&dt", title)
                .build());
    }

    /**
     * The "view_item" event of a shown sale page; its kind (a normal or a hidden page) as the item
     * category.
     */
    public static void sendViewItem(String title, String itemId, double price, String itemCategory) {
        GaLogger logger = GaTracker.getInstance().logger;
        if (logger != null) {
            Map<String, String> event = new HashMap<>();
            event.put("firebase_event", "view_item");
            event.put("item_name", title);
            event.put("item_id", itemId);
            event.put("price", String.valueOf(price));
            event.put("item_category", itemCategory);
            logger.logHit(event);
        }
    }

    /**
     * The product-detail hit of a shown sale page: id, title, category and price, and the search
     * words that led to it when there are any.
     */
    public static void sendProductView(Context context, double price, int categoryId, int salePageId, String title,
            String searchText) {
        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder()
                .set("&pa", "detail")
                .set("&pr1id", String.valueOf(salePageId))
                .set("&pr1nm", title)
                .set("&pr1ca", String.valueOf(categoryId))
                .set("&pr1pr", String.valueOf(price));
        if (searchText != null && !searchText.isEmpty()) {
            builder.set("&kw", searchText);
        }
        GaTracker.getInstance().send(builder.build());
    }

    /**
     * An analytics event with its parameters, handed to the tracking logger like the other
     * Firebase events.
     */
    private static void logEvent(String eventName, Map<String, String> params) {
        GaLogger logger = GaTracker.getInstance().logger;
        if (logger != null) {
            Map<String, String> event = new HashMap<>(params);
            event.put("firebase_event", eventName);
            logger.logHit(event);
        }
    }

    private static Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    private static void putSource(Map<String, String> params, TrackingSource source) {
        if (source != null) {
            params.put("item_list_type", source.listType);
            params.put("item_list_id", source.listId);
            params.put("item_list_name", source.listName);
        }
    }

    public static void trackEvent(String category, String action, String label) {
        sendEvent(category, action, label);
    }

    /**
     * A screen hit, with the id and name of what the screen shows when there is one.
     */
    public static void trackScreen(String screenName, String id, String name) {
        sendScreenView(screenName, id, name);
    }

    public static void trackScreenView(String screenName, String id, String name) {
        sendScreenView(screenName, id, name);
    }

    public static void trackSortOrderClick(String sortKey, String screenName) {
        logEvent("sort_order", params("sort_key", sortKey, "screen_name", screenName));
    }

    public static void trackOrderSelected(String orderKey, String screenName) {
        trackSortOrderClick(orderKey, screenName);
    }

    public static void trackSalePageClick(String salePageId, String title, String price, int position,
            TrackingSource source, String listName) {
        Map<String, String> params = params("item_id", salePageId, "item_name", title, "price", price,
                "index", String.valueOf(position), "list_name", listName);
        putSource(params, source);
        logEvent("select_content", params);
    }

    public static void trackSalePageImpression(String salePageId, String title, int position, TrackingSource source) {
        Map<String, String> params = params("item_id", salePageId, "item_name", title, "index", String.valueOf(position));
        putSource(params, source);
        logEvent("view_item_list", params);
    }

    public static void trackItemView(int position, String salePageId, String title) {
        GaTracker.getInstance().send(new HitBuilders.EventBuilder()
                .setCategory("item_view")
                .setAction(String.valueOf(position))
                .setLabel(salePageId + " " + title)
                .build());
    }

    public static void trackCategoryImpression(String screenName, String categoryId, String categoryName) {
        logEvent("category_impression", params("screen_name", screenName, "category_id", categoryId,
                "category_name", categoryName));
    }

    public static void trackCategoryView(String screenName, String categoryName, String categoryId) {
        logEvent("view_category", params("screen_name", screenName, "category_id", categoryId,
                "category_name", categoryName));
    }

    /**
     * The product impressions of a shown list, one hit for the whole list.
     */
    public static void trackSalePageList(Context context, List<SalePageItem> salePages) {
        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
        for (int i = 0; i < salePages.size(); i++) {
            builder.set("&il1pi" + (i + 1) + "id", String.valueOf(salePages.get(i).id));
            builder.set("&il1pi" + (i + 1) + "nm", salePages.get(i).title);
        }
        GaTracker.getInstance().send(builder.build());
    }

    public static void trackSearchResult(String keyword, int totalSize, String searchType) {
        logEvent("search", params("search_term", keyword, "total_size", String.valueOf(totalSize),
                "search_type", searchType));
    }

    public static void trackSearchFilter(String payTypes, String shippingTypes, Double minPrice, Double maxPrice,
            List<String> brandIds) {
        logEvent("search_filter", params("pay_types", payTypes, "shipping_types", shippingTypes,
                "min_price", String.valueOf(minPrice), "max_price", String.valueOf(maxPrice),
                "brand_ids", String.valueOf(brandIds)));
    }

    public static void trackWishList(String screenName, boolean added, String salePageId, String title) {
        logEvent(added ? "add_to_wishlist" : "remove_from_wishlist",
                params("screen_name", screenName, "item_id", salePageId, "item_name", title));
    }

    public static void sendScreenView(String screenName) {
        GaTracker.getInstance().sendScreenView(screenName);
    }

    public static void sendEventWithoutLabel(String category, String action) {
        sendEvent(category, action);
    }

    /**
     * The Firebase screen view of a screen, with the class and the item it shows when given.
     */
    public static void sendFaScreenView(String screenName, String screenClass, String itemId) {
        logEvent("screen_view", params("screen_name", screenName, "screen_class", screenClass, "item_id", itemId));
    }

    /**
     * A Firebase event of that name; type tells the kind of event.
     */
    public static void sendFaEvent(int type, String eventName) {
        logEvent(eventName, params("event_type", String.valueOf(type)));
    }

    public static void trackViewCart(ShoppingCartV4 shoppingCart) {
        logEvent("view_cart", cartParams(shoppingCart));
    }

    public static void trackBeginCheckout(ShoppingCartV4 shoppingCart) {
        logEvent("begin_checkout", cartParams(shoppingCart));
    }

    /**
     * The checkout's first step, as an enhanced-ecommerce checkout hit.
     */
    public static void trackCheckoutStep(Context context, ShoppingCartV4 shoppingCart) {
        GaTracker.getInstance().send(new HitBuilders.EventBuilder()
                .setCategory(context.getString(R.string.ga_category_shoppingcart))
                .setAction("checkout")
                .set("&pa", "checkout")
                .set("&cos", "1")
                .build());
    }

    /**
     * The sale pages a list shows, one Firebase event for the list.
     */
    public static void trackSalePages(Activity activity, List<SalePageShort> salePages) {
        StringBuilder ids = new StringBuilder();
        for (SalePageShort salePage : salePages) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(salePage.SalePageId);
        }
        logEvent("view_item_list", params("screen_class", activity == null ? null : activity.getClass().getSimpleName(),
                "item_ids", ids.toString()));
    }

    private static Map<String, String> cartParams(ShoppingCartV4 shoppingCart) {
        if (shoppingCart == null || shoppingCart.getShoppingCartData() == null) {
            return params();
        }
        return params("value", String.valueOf(shoppingCart.getShoppingCartData().getTotalPayment()),
                "items", String.valueOf(shoppingCart.getShoppingCartData().getTotalSalePageCount()));
    }

    /**
     * The screen name of the shop home's home tab.
     */
    public static String getHomeScreenName() {
        return application.getString(R.string.ga_screen_name_shop_main_home);
    }

    /**
     * An analytics event, with the id and name of its item when it has one.
     */
    public static void trackFirebaseEvent(String eventName, String itemId, String itemName) {
        logEvent(eventName, params("item_id", itemId, "item_name", itemName));
    }

    public static void trackScreenView(String screenName) {
        sendScreenView(screenName, null, null);
    }

    /**
     * A screen hit for a screen that shows the page of that title.
     */
    public static void trackScreenView(String screenName, String title) {
        sendScreenView(screenName, null, title);
    }

    public static void trackEvent(String category, String action, String label, Map<String, String> params) {
        sendEvent(category, action, label, params);
    }

    /**
     * An analytics event for a page shown by its key, with the page's title.
     */
    public static void trackScreenEvent(String eventName, String title, String pageKey) {
        logEvent(eventName, params("title", title, "page_key", pageKey));
    }

    /**
     * The "add_to_cart" event of a sale page added from a screen that is not its product page.
     */
    public static void trackAddToCart(double price, int salePageId, String title, int qty) {
        logEvent("add_to_cart", params("item_id", String.valueOf(salePageId), "item_name", title,
                "price", String.valueOf(price), "quantity", String.valueOf(qty)));
    }
}
