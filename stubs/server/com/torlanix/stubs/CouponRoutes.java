/*
 * Serves coupons, e-coupons and activities from the shared data instead of from the coupon and
 * e-coupon services. The REST lists and the GraphQL queries walk the same stored arrays, and the
 * member lists keep only the ids stored on the logged-in member. Dates are rendered from stored
 * shop-local times in the Asia/Taipei zone. A coupon or activity that is not stored gives a 404
 * Failure, while an e-coupon that is not stored gives an "API0002" answer. The CouponList query
 * returns items only when its type variable is "list".
 */
package com.torlanix.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * Coupons, e-coupons and campaign pages, answered from the shop's coupons, e-coupons and
 * activities: the shop's coupons and the logged-in member's (by the member's coupon ids), one
 * coupon by id, the same for e-coupons (from the e-coupon server and the GraphQL gateway), and an
 * activity by id.
 */
final class CouponRoutes {

    static final String ECOUPON = "ecoupon\\.shopmall\\.example";
    private static final ZoneId SHOP_ZONE = ZoneId.of("Asia/Taipei");

    private CouponRoutes() {
    }

    static void install(ShopServer server) {
        JsonObject data = server.data();
        String api = StartupRoutes.WEB_API;

        server.route("GET", api, "/webapi/coupon/(\\d+)/list", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            return feed(data.getAsJsonArray("coupons"), null);
        });

        server.route("GET", api, "/webapi/coupon/(\\d+)/member", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonObject member = server.member(r);
            return feed(data.getAsJsonArray("coupons"), member == null ? new JsonArray() : ids(member, "couponIds"));
        });

        server.route("GET", api, "/webapi/coupon/(\\d+)/(\\d+)", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonObject coupon = ShopServer.find(data.getAsJsonArray("coupons"), "id", r.group(2));
            if (coupon == null) {
                throw new ShopServer.Failure(404, "no coupon " + r.group(2));
            }
            return couponItem(coupon);
        });

        server.route("GET", ECOUPON, "/ecoupon/(\\d+)/list", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            return eCouponList(data.getAsJsonArray("ecoupons"), null);
        });

        server.route("GET", ECOUPON, "/ecoupon/(\\d+)/member", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonObject member = server.member(r);
            return eCouponList(data.getAsJsonArray("ecoupons"), member == null ? new JsonArray() : ids(member, "ecouponIds"));
        });

        server.route("GET", ECOUPON, "/ecoupon/(\\d+)/(\\d+)", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonObject eCoupon = ShopServer.find(data.getAsJsonArray("ecoupons"), "id", r.group(2));
            JsonObject answer = new JsonObject();
            if (eCoupon == null) {
                answer.addProperty("ReturnCode", "API0002");
                answer.addProperty("Message", "查無此電子折價券");
                return answer;
            }
            answer.addProperty("ReturnCode", "API0001");
            answer.addProperty("Message", "");
            answer.add("Data", eCouponDetail(eCoupon));
            return answer;
        });

        server.graphql("ECouponList", (r, variables) -> {
            server.checkShop(variables.get("shopId").getAsInt());
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("ecoupons")) {
                JsonObject eCoupon = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("id", eCoupon.get("id"));
                item.add("name", eCoupon.get("name"));
                item.add("discountPrice", eCoupon.get("discount"));
                item.addProperty("startDateTime", day(eCoupon, "startAt"));
                item.addProperty("endDateTime", day(eCoupon, "endAt"));
                item.add("typeDef", eCoupon.get("typeDef"));
                item.add("description", eCoupon.get("description"));
                list.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("eCouponList", list);
            return answer;
        });

        // "list": the coupons of the coupon list, that is all of them.
        server.graphql("CouponList", (r, variables) -> {
            server.checkShop(variables.get("shopId").getAsInt());
            JsonArray list = new JsonArray();
            if ("list".equals(variables.get("type").getAsString())) {
                for (JsonElement e : data.getAsJsonArray("coupons")) {
                    JsonObject item = new JsonObject();
                    item.add("id", e.getAsJsonObject().get("id"));
                    item.add("title", e.getAsJsonObject().get("title"));
                    list.add(item);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("couponList", list);
            return answer;
        });

        server.route("GET", api, "/webapi/activity/(\\d+)/(\\d+)", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonObject activity = ShopServer.find(data.getAsJsonArray("activities"), "id", r.group(2));
            if (activity == null) {
                throw new ShopServer.Failure(404, "no activity " + r.group(2));
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("ActivityId", activity.get("id").getAsString());
            detail.add("ActivityName", activity.get("name"));
            JsonObject answer = new JsonObject();
            answer.add("ActivityDataDetail", detail);
            return answer;
        });
    }

    private static JsonArray ids(JsonObject member, String field) {
        return member.has(field) ? member.getAsJsonArray(field) : new JsonArray();
    }

    /** The coupons as the coupon list's feed; only those with the ids when ids is given. */
    private static JsonObject feed(JsonArray coupons, JsonArray ids) {
        JsonArray feed = new JsonArray();
        for (JsonElement e : coupons) {
            if (ids == null || ids.contains(e.getAsJsonObject().get("id"))) {
                feed.add(couponItem(e.getAsJsonObject()));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("feed", feed);
        return answer;
    }

    private static JsonObject couponItem(JsonObject coupon) {
        JsonObject detail = new JsonObject();
        detail.addProperty("enabled", !coupon.has("enabled") || coupon.get("enabled").getAsBoolean());
        detail.add("count_limit", coupon.get("countLimit"));
        detail.add("usage_limit", coupon.get("usageLimit"));
        detail.add("title", coupon.get("title"));
        detail.add("discount_price", coupon.get("discount"));
        detail.add("min_price", coupon.get("minPrice"));
        detail.addProperty("start_time", PromoRoutes.date(coupon, "startAt"));
        detail.addProperty("end_time", PromoRoutes.date(coupon, "endAt"));
        JsonObject item = new JsonObject();
        item.add("id", coupon.get("id"));
        item.add("couponType", coupon.get("couponType"));
        item.add("coupon", detail);
        return item;
    }

    private static JsonObject eCouponList(JsonArray eCoupons, JsonArray ids) {
        JsonArray list = new JsonArray();
        for (JsonElement e : eCoupons) {
            if (ids == null || ids.contains(e.getAsJsonObject().get("id"))) {
                list.add(eCouponDetail(e.getAsJsonObject()));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ReturnCode", "API0001");
        answer.add("Data", list);
        return answer;
    }

    private static JsonObject eCouponDetail(JsonObject eCoupon) {
        JsonObject detail = new JsonObject();
        detail.add("Id", eCoupon.get("id"));
        detail.add("Name", eCoupon.get("name"));
        detail.add("DiscountPrice", eCoupon.get("discount"));
        detail.addProperty("StartDateTime", day(eCoupon, "startAt"));
        detail.addProperty("EndDateTime", day(eCoupon, "endAt"));
        detail.add("TypeDef", eCoupon.get("typeDef"));
        detail.add("Description", eCoupon.get("description"));
        return detail;
    }

    /** A date as the e-coupons show it: "2024/01/01". */
    private static String day(JsonObject item, String field) {
        LocalDate date = LocalDateTime.parse(item.get(field).getAsString()).atZone(SHOP_ZONE).toLocalDate();
        return date.format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
    }
}
