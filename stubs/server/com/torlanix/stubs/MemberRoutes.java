package com.torlanix.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * The member: login and logout on the shop's web site (the session token goes back in the
 * X-Member-Token header), and the member zone on the web API: the member card and what the card
 * screen combines (CRM tier and card, benefits, member zone setting and info, card discount,
 * display link, presents, shipping status, loyalty points, extra info), the loyalty point
 * transactions and the member data form. All of it is worked out from the session's member
 * ("members" in the shop data) and the shop's "memberzone" settings.
 */
final class MemberRoutes {

    private MemberRoutes() {
    }

    static void install(ShopServer server) {
        JsonObject data = server.data();
        JsonObject zone = data.getAsJsonObject("memberzone");
        String api = StartupRoutes.WEB_API;

        server.route("POST", StartupRoutes.SHOP_WEB, "/api/member/login", r -> {
            server.checkShop(r.intParam("shopId"));
            String token = server.login(String.valueOf(r.param("account")), String.valueOf(r.param("password")));
            if (token == null) {
                return returnCode("API0002", "帳號或密碼錯誤，請重新輸入");
            }
            r.header("X-Member-Token", token);
            JsonObject member = ShopServer.find(data.getAsJsonArray("members"), "account", r.param("account"));
            JsonObject datum = new JsonObject();
            datum.add("MemberCardId", member.get("memberCardId"));
            datum.add("MemberCode", member.get("memberCode"));
            JsonObject answer = returnCode("API0001", "");
            answer.add("Data", datum);
            return answer;
        });

        server.route("POST", StartupRoutes.SHOP_WEB, "/api/member/logout", r -> {
            server.logout(r);
            return returnCode("API0001", "");
        });

        server.route("GET", api, "/webapi/member/crm/tier", r -> {
            JsonObject member = member(server, r);
            if (member == null) {
                return loginFirst();
            }
            JsonObject card = new JsonObject();
            card.add("MemberCardId", member.get("memberCardId"));
            card.add("MemberCardName", member.get("memberTier"));
            JsonObject answer = returnCode("API0001", "");
            answer.add("Data", card);
            return answer;
        });

        server.route("GET", api, "/webapi/member/crm/card", r -> {
            JsonObject member = member(server, r);
            if (member == null) {
                return loginFirst();
            }
            JsonObject tier = ShopServer.find(zone.getAsJsonArray("tiers"), "name", member.get("memberTier").getAsString());
            if (tier == null) {
                return returnCode("API0003", "查無會員等級");
            }
            JsonObject crmTier = new JsonObject();
            crmTier.add("Name", tier.get("name"));
            crmTier.add("Description", tier.get("description"));
            JsonObject answer = returnCode("API0001", "");
            answer.add("Data", crmTier);
            return answer;
        });

        server.route("GET", api, "/webapi/member/benefits", r -> {
            server.checkShop(r.intParam("shopId"));
            JsonObject answer = returnCode("API0001", "");
            answer.add("Data", zone.get("benefits"));
            return answer;
        });

        server.route("GET", api, "/webapi/member/zone/setting", r -> {
            server.checkShop(r.intParam("shopId"));
            JsonObject setting = new JsonObject();
            setting.add("IsShowLoyaltyPointInfo", zone.get("showLoyaltyPointInfo"));
            setting.add("IsShowPointExchangeECoupon", zone.get("showPointExchangeECoupon"));
            JsonObject answer = returnCode("API0001", "");
            answer.add("Data", setting);
            return answer;
        });

        server.route("GET", api, "/webapi/member/zone/info", r -> {
            server.checkShop(r.intParam("shopId"));
            JsonObject answer = returnCode("API0001", "");
            answer.add("Data", zone.get("info"));
            return answer;
        });

        // The running promotions for the tier of the member's card.
        server.route("GET", api, "/webapi/member/card/(\\d+)/discount", r -> {
            JsonObject member = member(server, r);
            if (member == null) {
                return loginFirst();
            }
            if (!member.get("memberCardId").getAsString().equals(r.group(1))) {
                return returnCode("API0002", "查無此會員卡");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("promotions")) {
                JsonObject promotion = e.getAsJsonObject();
                if (promotion.has("memberTiers") && promotion.getAsJsonArray("memberTiers").contains(member.get("memberTier"))) {
                    JsonObject item = new JsonObject();
                    item.add("PromotionId", promotion.get("id"));
                    item.add("Name", promotion.get("title"));
                    item.addProperty("StartDateTime", PromoRoutes.date(promotion, "startAt"));
                    item.addProperty("EndDateTime", PromoRoutes.date(promotion, "endAt"));
                    list.add(item);
                }
            }
            JsonObject discount = new JsonObject();
            discount.add("PromotionList", list);
            discount.addProperty("PromotionCount", list.size());
            JsonObject answer = returnCode("API0001", "");
            answer.add("Data", discount);
            return answer;
        });

        // Only a location VIP member has a display link.
        server.route("GET", api, "/webapi/member/displaylink", r -> {
            JsonObject member = member(server, r);
            if (member == null) {
                return loginFirst();
            }
            if (!"LocationVip".equals(member.get("vipStatus").getAsString())) {
                return returnCode("API0003", "");
            }
            JsonObject link = zone.getAsJsonObject("displayLink");
            JsonObject datum = new JsonObject();
            datum.add("Title", link.get("title"));
            datum.add("Url", link.get("url"));
            JsonObject answer = returnCode("API0001", "");
            answer.add("Data", datum);
            return answer;
        });

        server.route("GET", api, "/webapi/member/present/(nonvipopencard|opencard|birthday)", r -> {
            JsonObject member = member(server, r);
            if (member == null) {
                return loginFirst();
            }
            String kind = r.group(1);
            JsonObject datum = new JsonObject();
            datum.add("PresentName", zone.getAsJsonObject("presents").get(kind));
            datum.addProperty("IsReceived", member.has("receivedPresents")
                    && member.getAsJsonArray("receivedPresents").contains(new JsonPrimitive(kind)));
            JsonObject answer = returnCode("API0001", "");
            answer.add("Data", datum);
            return answer;
        });

        server.route("GET", api, "/webapi/member/shipping", r -> {
            JsonObject member = member(server, r);
            if (member == null) {
                return loginFirst();
            }
            int waiting = 0;
            int shipping = 0;
            for (JsonElement e : member.getAsJsonArray("orders")) {
                String status = e.getAsJsonObject().get("status").getAsString();
                if (status.equals("WaitingToShip")) {
                    waiting++;
                } else if (status.equals("Shipping")) {
                    shipping++;
                }
            }
            JsonObject datum = new JsonObject();
            datum.addProperty("WaitingToShipCount", waiting);
            datum.addProperty("ShippingCount", shipping);
            JsonObject answer = returnCode("API0001", "");
            answer.add("Data", datum);
            return answer;
        });

        // The balance, the valid lots (not yet expired) and the one that expires first.
        server.route("GET", api, "/webapi/member/loyaltypoint", r -> {
            JsonObject member = member(server, r);
            if (member == null) {
                return loginFirst();
            }
            long now = System.currentTimeMillis();
            JsonArray lots = new JsonArray();
            JsonObject earliest = null;
            long earliestAt = Long.MAX_VALUE;
            for (JsonElement e : member.getAsJsonArray("pointLots")) {
                JsonObject lot = e.getAsJsonObject();
                long expireAt = millis(lot, "expireAt");
                if (expireAt <= now) {
                    continue;
                }
                JsonObject info = new JsonObject();
                info.add("BalancePoint", lot.get("point"));
                info.addProperty("ExpireDate", PromoRoutes.date(lot, "expireAt"));
                lots.add(info);
                if (expireAt < earliestAt) {
                    earliestAt = expireAt;
                    earliest = info;
                }
            }
            JsonObject point = new JsonObject();
            point.add("TotalBalancePoint", member.get("points"));
            point.add("EarliestExpirationPoint", earliest);
            point.add("PointHistoryTabBarEnabled", zone.get("pointHistoryTabEnabled"));
            point.add("PointList", lots);
            JsonObject answer = returnCode("API0001", "");
            answer.add("Data", point);
            return answer;
        });

        server.route("GET", api, "/webapi/member/loyaltypoint/transactions", r -> {
            JsonObject member = member(server, r);
            if (member == null) {
                return loginFirst();
            }
            JsonArray all = member.getAsJsonArray("pointTransactions");
            int start = Math.min(all.size(), r.intParam("startIndex"));
            int end = Math.min(all.size(), start + r.intParam("maxCount"));
            JsonArray list = new JsonArray();
            for (int i = start; i < end; i++) {
                JsonObject transaction = all.get(i).getAsJsonObject();
                JsonObject info = new JsonObject();
                info.add("Description", transaction.get("description"));
                info.add("Point", transaction.get("point"));
                info.addProperty("TransactionDate", PromoRoutes.date(transaction, "at"));
                info.add("DetailType", transaction.get("detail"));
                list.add(info);
            }
            JsonObject datum = new JsonObject();
            datum.addProperty("TotalCount", all.size());
            datum.add("List", list);
            JsonObject answer = returnCode("API0001", "");
            answer.add("Data", datum);
            return answer;
        });

        server.route("GET", api, "/webapi/member/extra", r -> {
            JsonObject member = member(server, r);
            if (member == null) {
                return loginFirst();
            }
            JsonObject datum = new JsonObject();
            datum.add("Name", member.get("name"));
            JsonObject answer = returnCode("API0001", "");
            answer.add("Data", datum);
            return answer;
        });

        // The fields of the member data form with the member's values, for the member's own card.
        server.route("GET", api, "/webapi/member/items", r -> {
            JsonObject member = member(server, r);
            if (member == null) {
                return loginFirst();
            }
            if (!member.get("memberCardId").getAsString().equals(r.param("memberCardId"))) {
                return returnCode("API0002", "查無此會員卡");
            }
            if (r.intParam("memberzoneId") != zone.get("formId").getAsInt()) {
                return returnCode("API0002", "查無此會員專區");
            }
            JsonArray members = new JsonArray();
            for (JsonElement e : zone.getAsJsonArray("columns")) {
                JsonObject column = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("ColumnName", column.get("column"));
                String field = column.get("field").getAsString();
                item.addProperty("Value", member.has(field) ? member.get(field).getAsString() : "");
                item.add("IsRequired", column.get("required"));
                members.add(item);
            }
            JsonArray cityAreas = new JsonArray();
            for (JsonElement e : zone.getAsJsonArray("cityAreas")) {
                JsonObject city = e.getAsJsonObject();
                JsonObject cityArea = new JsonObject();
                cityArea.add("CityName", city.get("city"));
                cityArea.add("AreaList", city.get("areas"));
                cityAreas.add(cityArea);
            }
            JsonObject datum = new JsonObject();
            datum.add("Members", members);
            datum.add("CityAreas", cityAreas);
            JsonObject answer = returnCode("API0001", "");
            answer.add("Data", datum);
            return answer;
        });

        // Saves the form: every required field must have a value; the values are kept on the member.
        server.route("POST", api, "/webapi/member/items", r -> {
            JsonObject member = member(server, r);
            if (member == null) {
                return loginFirst();
            }
            JsonObject body = r.json();
            server.checkShop(body.get("ShopId").getAsInt());
            if (!member.get("memberCardId").getAsString().equals(body.get("VipShopMemberCardId").getAsString())) {
                return returnCode("API0002", "查無此會員卡");
            }
            JsonObject values = body.getAsJsonObject("Data");
            List<String[]> changes = new ArrayList<>();
            for (JsonElement e : zone.getAsJsonArray("columns")) {
                JsonObject column = e.getAsJsonObject();
                String name = column.get("column").getAsString();
                String value = values.has(name) ? values.get(name).getAsString().trim() : null;
                if (value == null) {
                    continue;
                }
                if (value.isEmpty() && column.get("required").getAsBoolean()) {
                    return returnCode("API0002", "請填寫" + column.get("label").getAsString());
                }
                changes.add(new String[]{column.get("field").getAsString(), value});
            }
            for (String[] change : changes) {
                member.addProperty(change[0], change[1]);
            }
            return returnCode("API0001", "會員資料已更新");
        });
    }

    /** The session's member, for the shop the request names. */
    private static JsonObject member(ShopServer server, ShopServer.Request r) {
        if (r.param("shopId") != null) {
            server.checkShop(r.intParam("shopId"));
        }
        return server.member(r);
    }

    private static long millis(JsonObject item, String field) {
        return Long.parseLong(PromoRoutes.date(item, field).replaceAll("\\D", ""));
    }

    private static JsonObject loginFirst() {
        return returnCode("API0002", "請先登入會員");
    }

    private static JsonObject returnCode(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ReturnCode", code);
        answer.addProperty("Message", message);
        return answer;
    }
}
