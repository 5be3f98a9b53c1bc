package com.torlanix.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The category lists, the search and the wish list. A list holds the shop's listed products (on
 * sale and not hidden): a category's own and those of its child categories, or those whose title
 * holds the keyword and that pass the filters (price range, pay types, shipping types, brands).
 * Lists are sorted by the order key (Curator and Default keep the shop's order; Newest by id,
 * newest first; Sales by units sold; price up or down) and paged by startIndex and maxCount. The
 * wish list and the browsing history are kept in the shop data.
 */
final class CatalogRoutes {

    private CatalogRoutes() {
    }

    static void install(ShopServer server) {
        JsonObject data = server.data();
        String api = StartupRoutes.WEB_API;

        server.route("GET", api, "/webapi/category/(\\d+)/(\\d+)/info", r -> {
            JsonObject category = category(server, r);
            JsonObject answer = new JsonObject();
            answer.add("Name", category.get("name"));
            answer.addProperty("Visibility", "Show");
            answer.addProperty("Layout", category.has("layout") ? category.get("layout").getAsString() : "");
            answer.addProperty("DefaultSortMode", "Curator");
            answer.addProperty("HideDateOrder", false);
            if (category.has("headImage")) {
                JsonObject image = category.getAsJsonObject("headImage");
                JsonObject targetInfo = new JsonObject();
                targetInfo.add("TargetType", image.get("targetType"));
                targetInfo.add("TargetId", image.get("targetId"));
                JsonObject headImage = new JsonObject();
                headImage.add("Title", image.get("title"));
                headImage.add("TargetInfo", targetInfo);
                answer.add("HeadImage", headImage);
            }
            return answer;
        });

        server.route("GET", api, "/webapi/category/(\\d+)/(\\d+)/promotions", r -> {
            JsonObject category = category(server, r);
            List<Integer> productIds = new ArrayList<>();
            for (JsonObject product : inCategory(data, category.get("id").getAsInt())) {
                productIds.add(product.get("id").getAsInt());
            }
            JsonArray answer = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("promotions")) {
                JsonObject promotion = e.getAsJsonObject();
                boolean applies = false;
                for (JsonElement id : promotion.getAsJsonArray("productIds")) {
                    applies |= productIds.contains(id.getAsInt());
                }
                if (applies) {
                    JsonObject item = new JsonObject();
                    item.add("Id", promotion.get("id"));
                    item.add("Title", promotion.get("title"));
                    item.add("PromotionType", promotion.get("type"));
                    item.addProperty("ConditionType", promotion.has("reachPrice") ? "TotalPrice" : "ReachQty");
                    answer.add(item);
                }
            }
            return answer;
        });

        server.route("GET", api, "/webapi/category/(\\d+)/(\\d+)/salepages", r -> {
            JsonObject category = category(server, r);
            List<JsonObject> products = inCategory(data, category.get("id").getAsInt());
            sort(products, r.param("orderBy"));
            JsonObject answer = new JsonObject();
            answer.add("SalePageList", page(data, products, r, "SalePageId"));
            answer.addProperty("TotalSize", products.size());
            return answer;
        });

        server.route("GET", api, "/webapi/search/(\\d+)/salepages", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            List<JsonObject> found = search(data, r.param("keyword"));
            JsonObject priceRange = new JsonObject();
            priceRange.addProperty("Min", found.stream().mapToDouble(p -> p.get("price").getAsDouble()).min().orElse(0));
            priceRange.addProperty("Max", found.stream().mapToDouble(p -> p.get("price").getAsDouble()).max().orElse(0));
            List<JsonObject> products = filter(found, r);
            List<String> brandIds = split(r.param("brandIds"));
            if (!brandIds.isEmpty()) {
                products.removeIf(p -> !brandIds.contains(p.get("brandId").getAsString()));
            }
            sort(products, r.param("orderBy"));
            JsonObject result = new JsonObject();
            result.add("SalePageList", page(data, products, r, "Id"));
            result.addProperty("TotalSize", products.size());
            result.addProperty("CurrentScoreThreshold", r.param("scoreThreshold") == null ? 0
                    : Double.parseDouble(r.param("scoreThreshold")));
            result.add("PriceRange", priceRange);
            JsonObject answer = new JsonObject();
            answer.add("Data", result);
            return answer;
        });

        server.route("GET", api, "/webapi/search/(\\d+)/filteroptions", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            List<JsonObject> products = filter(search(data, r.param("keyword")), r);
            Map<String, String> payTypes = new LinkedHashMap<>();
            Map<String, String> shippingTypes = new LinkedHashMap<>();
            Map<String, String> brands = new LinkedHashMap<>();
            JsonObject payTypeNames = data.getAsJsonObject("payTypeNames");
            for (JsonObject product : products) {
                for (JsonElement payType : product.getAsJsonObject("page").getAsJsonArray("payTypes")) {
                    String key = payType.getAsString();
                    payTypes.put(key, payTypeNames.has(key) ? payTypeNames.get(key).getAsString() : key);
                }
                for (JsonElement e : product.getAsJsonObject("page").getAsJsonArray("shippingTypes")) {
                    JsonObject shipping = e.getAsJsonObject();
                    shippingTypes.put(shipping.get("type").getAsString(), shipping.get("name").getAsString());
                }
                JsonObject brand = ShopServer.find(data.getAsJsonArray("brands"), "id", product.get("brandId"));
                brands.put(brand.get("id").getAsString(), brand.get("name").getAsString());
            }
            JsonObject answer = new JsonObject();
            answer.add("PayTypes", options(payTypes));
            answer.add("ShippingTypes", options(shippingTypes));
            answer.add("Brands", options(brands));
            return answer;
        });

        server.route("GET", api, "/webapi/search/(\\d+)/hotkeywords", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            return data.getAsJsonArray("hotKeywords");
        });

        server.route("GET", api, "/webapi/search/(\\d+)/hotterms", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonArray terms = new JsonArray();
            for (JsonElement keyword : data.getAsJsonArray("hotKeywords")) {
                if (terms.size() < r.intParam("count")) {
                    terms.add(term(keyword.getAsString()));
                }
            }
            return terms;
        });

        // Suggestions for typed text: the hot keywords and the listed products' titles that hold it.
        server.route("GET", api, "/webapi/search/(\\d+)/suggestions", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            String keyword = r.param("keyword").toLowerCase(Locale.ROOT);
            JsonArray terms = new JsonArray();
            for (JsonElement hot : data.getAsJsonArray("hotKeywords")) {
                if (hot.getAsString().toLowerCase(Locale.ROOT).contains(keyword)) {
                    terms.add(term(hot.getAsString()));
                }
            }
            for (JsonObject product : search(data, keyword)) {
                terms.add(term(product.get("title").getAsString()));
            }
            return terms;
        });

        // The sale pages the member viewed lately, newest first, as the shop data keeps them.
        server.route("GET", api, "/webapi/salepage/(\\d+)/history", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            List<JsonObject> products = new ArrayList<>();
            for (JsonElement id : data.getAsJsonArray("browseHistory")) {
                JsonObject product = ShopServer.find(data.getAsJsonArray("products"), "id", id);
                if (product != null && listed(data).contains(product)) {
                    products.add(product);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("SalePageList", page(data, products, 0, products.size(), "SalePageId"));
            answer.addProperty("TotalSize", products.size());
            return answer;
        });

        server.route("GET", api, "/webapi/trace/(\\d+)", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonArray list = new JsonArray();
            for (JsonElement id : data.getAsJsonArray("wishList")) {
                JsonObject product = ShopServer.find(data.getAsJsonArray("products"), "id", id);
                JsonObject item = new JsonObject();
                item.add("SalePageId", product.get("id"));
                item.add("ShopId", data.get("shopId"));
                item.add("Title", product.get("title"));
                item.add("Price", product.get("price"));
                list.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("data", list);
            return answer;
        });

        server.route("POST", api, "/webapi/trace/(\\d+)/add", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonPrimitive id = new JsonPrimitive(r.intParam("salePageId"));
            if (ShopServer.find(data.getAsJsonArray("products"), "id", id) == null) {
                return returnCode("API0002", "查無此商品");
            }
            if (!data.getAsJsonArray("wishList").contains(id)) {
                data.getAsJsonArray("wishList").add(id);
            }
            return returnCode("API0001", "");
        });

        server.route("POST", api, "/webapi/trace/(\\d+)/remove", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            data.getAsJsonArray("wishList").remove(new JsonPrimitive(r.intParam("salePageId")));
            return returnCode("API0001", "");
        });
    }

    /** The category of the path (shop, category id); fails for another shop or an unknown id. */
    private static JsonObject category(ShopServer server, ShopServer.Request r) {
        server.checkShop(Integer.parseInt(r.group(1)));
        JsonObject category = ShopServer.find(server.data().getAsJsonArray("categories"), "id", r.group(2));
        if (category == null) {
            throw new ShopServer.Failure(404, "no category " + r.group(2));
        }
        return category;
    }

    /** The products on sale that are not hidden, in the shop's order. */
    private static List<JsonObject> listed(JsonObject data) {
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject();
            if (!product.has("hiddenCode") && "Normal".equals(product.get("status").getAsString())) {
                products.add(product);
            }
        }
        return products;
    }

    /** The listed products of the category and of its child categories. */
    private static List<JsonObject> inCategory(JsonObject data, int categoryId) {
        List<Integer> ids = new ArrayList<>();
        ids.add(categoryId);
        for (JsonElement e : data.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("parentId").getAsInt() == categoryId) {
                ids.add(e.getAsJsonObject().get("id").getAsInt());
            }
        }
        List<JsonObject> products = listed(data);
        products.removeIf(p -> !ids.contains(p.get("categoryId").getAsInt()));
        return products;
    }

    /** The listed products whose title holds the keyword, ignoring case. */
    private static List<JsonObject> search(JsonObject data, String keyword) {
        String word = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> products = listed(data);
        products.removeIf(p -> word.isEmpty() || !p.get("title").getAsString().toLowerCase(Locale.ROOT).contains(word));
        return products;
    }

    /**
     * The products within the price range that take one of the pay types and one of the shipping
     * types asked for (comma-separated); an empty bound or list does not filter.
     */
    private static List<JsonObject> filter(List<JsonObject> found, ShopServer.Request r) {
        List<JsonObject> products = new ArrayList<>(found);
        String min = r.param("minPrice");
        String max = r.param("maxPrice");
        if (min != null && !min.isEmpty()) {
            products.removeIf(p -> p.get("price").getAsDouble() < Double.parseDouble(min));
        }
        if (max != null && !max.isEmpty()) {
            products.removeIf(p -> p.get("price").getAsDouble() > Double.parseDouble(max));
        }
        List<String> payTypes = split(r.param("payType"));
        if (!payTypes.isEmpty()) {
            products.removeIf(p -> {
                for (JsonElement payType : p.getAsJsonObject("page").getAsJsonArray("payTypes")) {
                    if (payTypes.contains(payType.getAsString())) {
                        return false;
                    }
                }
                return true;
            });
        }
        List<String> shippingTypes = split(r.param("shippingType"));
        if (!shippingTypes.isEmpty()) {
            products.removeIf(p -> {
                for (JsonElement shipping : p.getAsJsonObject("page").getAsJsonArray("shippingTypes")) {
                    if (shippingTypes.contains(shipping.getAsJsonObject().get("type").getAsString())) {
                        return false;
                    }
                }
                return true;
            });
        }
        return products;
    }

    private static List<String> split(String list) {
        List<String> items = new ArrayList<>();
        if (list != null) {
            for (String item : list.split(",")) {
                if (!item.isEmpty()) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    private static void sort(List<JsonObject> products, String orderBy) {
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(p -> p.get("price").getAsDouble());
        switch (orderBy == null ? "" : orderBy) {
            case "Newest":
                products.sort(Comparator.comparingInt((JsonObject p) -> p.get("id").getAsInt()).reversed());
                break;
            case "Sales":
                products.sort(Comparator.comparingInt((JsonObject p) -> p.get("soldQty").getAsInt()).reversed());
                break;
            case "PriceHighToLow":
                products.sort(byPrice.reversed());
                break;
            case "PriceLowToHigh":
                products.sort(byPrice);
                break;
            default:
                break;
        }
    }

    /** The products from startIndex, at most maxCount, as list entries with their id under idKey. */
    private static JsonArray page(JsonObject data, List<JsonObject> products, ShopServer.Request r, String idKey) {
        return page(data, products, r.intParam("startIndex"), r.intParam("maxCount"), idKey);
    }

    private static JsonArray page(JsonObject data, List<JsonObject> products, int start, int maxCount, String idKey) {
        int end = Math.min(products.size(), start + maxCount);
        JsonArray wishList = data.getAsJsonArray("wishList");
        JsonArray page = new JsonArray();
        for (int i = start; i < end; i++) {
            JsonObject product = products.get(i);
            JsonObject item = new JsonObject();
            item.add("ShopId", data.get("shopId"));
            item.add(idKey, product.get("id"));
            item.add("Title", product.get("title"));
            item.add("Price", product.get("price"));
            item.add("SuggestPrice", product.get("suggestPrice"));
            JsonArray images = product.has("images") ? product.getAsJsonArray("images") : new JsonArray();
            if (images.size() > 0) {
                item.add("PicUrl", images.get(0));
            }
            item.add("PicList", images);
            item.addProperty("IsSoldOut", !"Normal".equals(ProductRoutes.status(product)));
            item.addProperty("IsFav", wishList.contains(product.get("id")));
            page.add(item);
        }
        return page;
    }

    private static JsonArray options(Map<String, String> keysAndNames) {
        JsonArray options = new JsonArray();
        for (Map.Entry<String, String> entry : keysAndNames.entrySet()) {
            JsonObject option = new JsonObject();
            option.addProperty("Key", entry.getKey());
            option.addProperty("Name", entry.getValue());
            options.add(option);
        }
        return options;
    }

    private static JsonObject term(String text) {
        JsonObject term = new JsonObject();
        term.addProperty("Term", text);
        return term;
    }

    private static JsonObject returnCode(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ReturnCode", code);
        answer.addProperty("Message", message);
        return answer;
    }
}
