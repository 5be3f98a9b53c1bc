package com.torlanix.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The promotion pages' questions, answered from the shop's promotions and products: the list of
 * running promotions (filtered by keyword, sorted, paged), a promotion's detail and its sale pages
 * (by category, paged) for the promotion page and the promotion-engine page, what a basket reaches
 * (worked out from the products' prices), the member's promotion-engine basket of the session
 * (kept from its last calculation) and whether the member's tier is one the promotion is for.
 */
final class PromoRoutes {

    private static final ZoneId SHOP_ZONE = ZoneId.of("Asia/Taipei");

    private PromoRoutes() {
    }

    static void install(ShopServer server) {
        JsonObject data = server.data();
        String api = StartupRoutes.WEB_API;
        // The promotion-engine basket of each session and promotion, as the app last sent it.
        Map<String, JsonObject> engineBaskets = new HashMap<>();

        server.route("GET", api, "/webapi/promotion/list", r -> {
            if (r.intParam("shopId") != data.get("shopId").getAsInt()) {
                return returnCode("API0002", "查無此商店");
            }
            String keyword = r.param("keyword");
            List<JsonObject> promotions = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("promotions")) {
                JsonObject promotion = e.getAsJsonObject();
                boolean matches = keyword == null || keyword.equals("All") || promotion.get("title").getAsString().contains(keyword);
                if (matches && isRunning(promotion)) {
                    promotions.add(promotion);
                }
            }
            if ("EndSoon".equals(r.param("sortBy"))) {
                promotions.sort(Comparator.comparingLong(p -> millis(p, "endAt")));
            } else {
                promotions.sort(Comparator.comparingLong((JsonObject p) -> millis(p, "startAt")).reversed());
            }
            int start = r.intParam("startIndex");
            int end = Math.min(promotions.size(), start + r.intParam("maxCount"));
            JsonArray page = new JsonArray();
            for (int i = start; i < end; i++) {
                JsonObject promotion = promotions.get(i);
                JsonObject item = new JsonObject();
                item.add("PromotionId", promotion.get("id"));
                item.add("Name", promotion.get("title"));
                item.addProperty("Description", rule(promotion));
                item.addProperty("StartDateTime", date(promotion, "startAt"));
                item.addProperty("EndDateTime", date(promotion, "endAt"));
                item.addProperty("SalesQtyLimit", promotion.has("reachQty") ? promotion.get("reachQty").getAsInt() : 0);
                page.add(item);
            }
            JsonObject list = new JsonObject();
            list.add("PromotionList", page);
            list.addProperty("PromotionCount", promotions.size());
            JsonObject answer = returnCode("API0001", "");
            answer.add("Data", list);
            return answer;
        });

        server.route("GET", api, "/webapi/promotion/v2/(\\d+)", r -> {
            JsonObject promotion = ShopServer.find(data.getAsJsonArray("promotions"), "id", r.group(1));
            if (promotion == null) {
                return returnCode("API0002", "查無此活動");
            }
            JsonObject detail = new JsonObject();
            detail.add("Name", promotion.get("title"));
            detail.addProperty("HasPromotionImage", false);
            detail.addProperty("TypeDef", promotion.has("memberTiers") ? "CrmMemberTierTotalPrice"
                    : promotion.has("reachQty") ? "ReachQty" : "TotalPrice");
            detail.addProperty("TargetTypeDef", "PromotionSalePage");
            detail.addProperty("Regular", false);
            detail.add("PromotionTargetMemberTierList", memberTiers(promotion));
            JsonArray categories = categories(data, promotion);
            categories.remove(0);
            detail.add("Category", categories);
            detail.addProperty("TotalSalePageCountForAllCategory", products(data, promotion, 0).size());
            detail.addProperty("Description", rule(promotion));
            detail.add("Notice", promotion.get("notice"));
            detail.addProperty("StartDateTime", date(promotion, "startAt"));
            detail.addProperty("EndDateTime", date(promotion, "endAt"));
            JsonObject answer = returnCode("API0001", "");
            answer.add("Data", detail);
            return answer;
        });

        server.route("GET", api, "/webapi/promotion/v2/(\\d+)/salepages", r -> {
            server.checkShop(r.intParam("shopId"));
            JsonObject promotion = ShopServer.find(data.getAsJsonArray("promotions"), "id", r.group(1));
            if (promotion == null) {
                return returnCode("API0002", "查無此活動");
            }
            JsonArray salePages = new JsonArray();
            for (JsonObject product : page(products(data, promotion, r.intParam("categoryId")), r)) {
                JsonObject salePage = new JsonObject();
                salePage.add("SalePageId", product.get("id"));
                salePage.add("Title", product.get("title"));
                salePage.addProperty("SalePageImageUrl", ShopServer.pictureUrl(product));
                salePage.add("Price", product.get("price"));
                salePage.add("SuggestPrice", product.get("suggestPrice"));
                salePages.add(salePage);
            }
            JsonObject list = new JsonObject();
            list.add("SalePageList", salePages);
            JsonObject answer = returnCode("API0001", "");
            answer.add("Data", list);
            return answer;
        });

        // The basket of the promotion page: {"PromotionId", "ShopId", "SalePageList": [SKU, Qty]}.
        server.route("POST", api, "/webapi/promotion/basket/calculate", r -> calculate(server, data, r.param("data")));

        // The app asks for one id at a time ("ids=301").
        server.route("GET", api, "/webapi/promotionengine/detail", r -> {
            JsonObject promotion = ShopServer.find(data.getAsJsonArray("promotions"), "id", r.param("ids"));
            return promotion == null ? returnCode("API0002", "查無此活動") : engineDetail(data, promotion);
        });

        server.route("GET", api, "/webapi/promotionengine/(\\d+)", r -> {
            server.checkShop(r.intParam("shopId"));
            JsonObject promotion = ShopServer.find(data.getAsJsonArray("promotions"), "id", r.group(1));
            if (promotion == null) {
                return returnCode("API0002", "查無此活動");
            }
            return engineDetail(data, promotion);
        });

        server.route("GET", api, "/webapi/promotionengine/(\\d+)/salepages", r -> {
            server.checkShop(r.intParam("shopId"));
            JsonObject promotion = ShopServer.find(data.getAsJsonArray("promotions"), "id", r.group(1));
            if (promotion == null) {
                return returnCode("API0002", "查無此活動");
            }
            JsonArray salePages = new JsonArray();
            for (JsonObject product : page(products(data, promotion, r.intParam("categoryId")), r)) {
                JsonObject salePage = new JsonObject();
                salePage.add("SalePageId", product.get("id"));
                salePage.add("Title", product.get("title"));
                salePage.addProperty("PicUrl", ShopServer.pictureUrl(product));
                salePage.add("Price", product.get("price"));
                salePage.add("SuggestPrice", product.get("suggestPrice"));
                int stock = 0;
                for (JsonElement sku : product.getAsJsonArray("skus")) {
                    stock += sku.getAsJsonObject().get("stock").getAsInt();
                }
                salePage.addProperty("SellingQty", stock);
                salePage.addProperty("BrandId", 0);
                salePages.add(salePage);
            }
            JsonObject list = new JsonObject();
            list.add("SalePageList", salePages);
            JsonObject answer = returnCode("API0001", "");
            answer.add("Data", list);
            return answer;
        });

        server.route("GET", api, "/webapi/promotionengine/(\\d+)/info", r -> {
            server.checkShop(r.intParam("shopId"));
            JsonObject basket = engineBaskets.get(session(r) + "/" + r.group(1));
            if (basket == null) {
                basket = new JsonObject();
                basket.addProperty("PromotionId", Integer.parseInt(r.group(1)));
                basket.add("ShopId", data.get("shopId"));
                basket.add("SalePageList", new JsonArray());
            }
            JsonObject answer = returnCode("API0001", "");
            answer.add("Data", basket);
            return answer;
        });

        server.route("GET", api, "/webapi/promotionengine/(\\d+)/card", r -> {
            server.checkShop(r.intParam("shopId"));
            JsonObject promotion = ShopServer.find(data.getAsJsonArray("promotions"), "id", r.group(1));
            JsonObject member = server.member(r);
            if (promotion == null || member == null) {
                return returnCode("API0002", member == null ? "請先登入會員" : "查無此活動");
            }
            JsonObject card = new JsonObject();
            card.addProperty("IsMatch", !promotion.has("memberTiers")
                    || member.has("memberTier") && promotion.getAsJsonArray("memberTiers").contains(member.get("memberTier")));
            JsonObject answer = returnCode("API0001", "");
            answer.add("Data", card);
            return answer;
        });

        // The basket of the promotion-engine page; it is kept as the session's basket of the promotion.
        server.route("POST", api, "/webapi/promotionengine/calculate", r -> {
            JsonObject basket = JsonParser.parseString(r.param("data")).getAsJsonObject();
            engineBaskets.put(session(r) + "/" + basket.get("PromotionId").getAsInt(), basket);
            return calculate(server, data, r.param("data"));
        });
    }

    private static String session(ShopServer.Request r) {
        return r.token == null ? "guest" : r.token;
    }

    /**
     * The discount a basket reaches, worked out from the prices of the shop's SKUs: only the
     * promotion's products count. A promotion that has ended answers API0009.
     */
    private static JsonObject calculate(ShopServer server, JsonObject data, String basketJson) {
        JsonObject basket = JsonParser.parseString(basketJson).getAsJsonObject();
        server.checkShop(basket.get("ShopId").getAsInt());
        JsonObject promotion = ShopServer.find(data.getAsJsonArray("promotions"), "id", basket.get("PromotionId").getAsInt());
        if (promotion == null) {
            return returnCode("API0002", "查無此活動");
        }
        if (millis(promotion, "endAt") < System.currentTimeMillis()) {
            return returnCode("API0009", "活動已結束");
        }
        int qty = 0;
        double amount = 0;
        JsonArray lines = basket.has("SalePageList") && basket.get("SalePageList").isJsonArray()
                ? basket.getAsJsonArray("SalePageList") : new JsonArray();
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            int salePageId = line.get("SalePageId").getAsInt();
            if (!covers(promotion, salePageId)) {
                continue;
            }
            JsonObject product = ShopServer.find(data.getAsJsonArray("products"), "id", salePageId);
            JsonObject sku = product == null ? null
                    : ShopServer.find(product.getAsJsonArray("skus"), "id", line.get("SaleProductSKUId").getAsInt());
            if (sku == null) {
                continue;
            }
            qty += line.get("Qty").getAsInt();
            amount += sku.get("price").getAsDouble() * line.get("Qty").getAsInt();
        }
        String condition;
        String discount;
        if (promotion.has("reachQty")) {
            int reachQty = promotion.get("reachQty").getAsInt();
            String rate = discountRate(promotion);
            if (qty >= reachQty) {
                condition = "已選 " + qty + " 件，" + rule(promotion);
                discount = "已享 " + rate + " 折，折抵 NT$" + Math.round(amount * (1 - promotion.get("rate").getAsDouble()));
            } else {
                condition = "已選 " + qty + " 件，再買 " + (reachQty - qty) + " 件享 " + rate + " 折";
                discount = "尚未達到優惠";
            }
        } else {
            double reachPrice = promotion.get("reachPrice").getAsDouble();
            if (amount >= reachPrice) {
                condition = "已選 NT$" + Math.round(amount) + "，" + rule(promotion);
                discount = "已折 NT$" + promotion.get("discount").getAsInt();
            } else {
                condition = "已選 NT$" + Math.round(amount) + "，再買 NT$" + Math.round(reachPrice - amount)
                        + " 即可折 " + promotion.get("discount").getAsInt() + " 元";
                discount = "尚未達到優惠";
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("PromotionDiscountTitle", discount);
        result.addProperty("PromotionConditionTitle", condition);
        JsonObject answer = returnCode("API0001", "");
        answer.add("Data", result);
        return answer;
    }

    private static boolean covers(JsonObject promotion, int productId) {
        for (JsonElement id : promotion.getAsJsonArray("productIds")) {
            if (id.getAsInt() == productId) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject engineDetail(JsonObject data, JsonObject promotion) {
        JsonObject detail = new JsonObject();
        detail.add("Name", promotion.get("title"));
        if (promotion.has("memberTiers")) {
            detail.addProperty("PromotionTopLabel", "會員專屬");
        }
        detail.add("Description", promotion.get("notice"));
        detail.addProperty("PromotionImageUrl", "");
        detail.addProperty("StartDateTime", date(promotion, "startAt"));
        detail.addProperty("EndDateTime", date(promotion, "endAt"));
        detail.addProperty("IsRegular", false);
        detail.addProperty("IsCyclable", false);
        JsonArray rules = new JsonArray();
        JsonObject ruleItem = new JsonObject();
        ruleItem.addProperty("Description", rule(promotion));
        rules.add(ruleItem);
        detail.add("RuleList", rules);
        detail.add("PromotionEngineMemberTierList", memberTiers(promotion));
        detail.add("CategoryList", categories(data, promotion));
        JsonObject answer = returnCode("API0001", "");
        answer.add("Data", detail);
        return answer;
    }

    private static JsonArray memberTiers(JsonObject promotion) {
        JsonArray tiers = new JsonArray();
        if (promotion.has("memberTiers")) {
            for (JsonElement tier : promotion.getAsJsonArray("memberTiers")) {
                JsonObject memberTier = new JsonObject();
                memberTier.add("CrmShopMemberCardName", tier);
                tiers.add(memberTier);
            }
        }
        return tiers;
    }

    /**
     * "All" (id 0) with every sale page of the promotion, then each category of its sale pages
     * with how many are in it.
     */
    private static JsonArray categories(JsonObject data, JsonObject promotion) {
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        List<JsonObject> products = products(data, promotion, 0);
        for (JsonObject product : products) {
            counts.merge(product.get("categoryId").getAsInt(), 1, Integer::sum);
        }
        JsonArray categories = new JsonArray();
        categories.add(category(0, "全部", products.size()));
        for (Map.Entry<Integer, Integer> count : counts.entrySet()) {
            JsonObject category = ShopServer.find(data.getAsJsonArray("categories"), "id", count.getKey());
            categories.add(category(count.getKey(), category == null ? "" : category.get("name").getAsString(), count.getValue()));
        }
        return categories;
    }

    private static JsonObject category(int id, String name, int count) {
        JsonObject category = new JsonObject();
        category.addProperty("CategoryId", id);
        category.addProperty("Name", name);
        category.addProperty("Count", count);
        category.addProperty("Parent", false);
        return category;
    }

    /**
     * The promotion's products that are listed, of the category (0 for all).
     */
    private static List<JsonObject> products(JsonObject data, JsonObject promotion, int categoryId) {
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement id : promotion.getAsJsonArray("productIds")) {
            JsonObject product = ShopServer.find(data.getAsJsonArray("products"), "id", id.getAsInt());
            if (product == null) {
                continue;
            }
            String status = product.get("status").getAsString();
            if (status.equals("IsClosed") || status.equals("UnListing")) {
                continue;
            }
            if (categoryId == 0 || product.get("categoryId").getAsInt() == categoryId) {
                products.add(product);
            }
        }
        return products;
    }

    /** The part of the list the request's startIndex and maxCount ask for. */
    private static List<JsonObject> page(List<JsonObject> all, ShopServer.Request r) {
        int start = Math.min(all.size(), r.intParam("startIndex"));
        int end = Math.min(all.size(), start + r.intParam("maxCount"));
        return all.subList(start, end);
    }

    private static boolean isRunning(JsonObject promotion) {
        long now = System.currentTimeMillis();
        return millis(promotion, "startAt") <= now && now < millis(promotion, "endAt");
    }

    private static long millis(JsonObject item, String field) {
        return LocalDateTime.parse(item.get(field).getAsString()).atZone(SHOP_ZONE).toInstant().toEpochMilli();
    }

    /** A date as the app's dates come: "/Date(milliseconds)/". */
    static String date(JsonObject item, String field) {
        return "/Date(" + millis(item, field) + ")/";
    }

    private static String rule(JsonObject promotion) {
        if (promotion.has("reachQty")) {
            return "任選 " + promotion.get("reachQty").getAsInt() + " 件享 " + discountRate(promotion) + " 折";
        }
        return "滿 " + promotion.get("reachPrice").getAsInt() + " 元折 " + promotion.get("discount").getAsInt() + " 元";
    }

    private static String discountRate(JsonObject promotion) {
        return String.valueOf(Math.round(promotion.get("rate").getAsDouble() * 100)).replaceAll("0$", "");
    }

    private static JsonObject returnCode(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ReturnCode", code);
        answer.addProperty("Message", message);
        return answer;
    }
}
