/*
 * Answers the side drawer's requests from the shared data rather than from live services. Notify
 * messages are the shop-wide ones plus the logged-in member's, sorted by dateTime string newest
 * first and then sliced by startIndex and maxCount. The referee insert is the one handler here
 * that changes state: it appends a record to the data's referee records. Later info and insert
 * calls on the same server see that record, so a second insert for the same member card or guid
 * returns "API2002".
 */
package com.torlanix.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The side drawer's questions and those of the screens it opens: the shop's activities, the CMS
 * sidebar settings, the notify messages (the shop's and the logged-in member's, newest first, by
 * start and count), the referee (its setting, the stores and their employees to choose from, the
 * choice recorded per member or per device guid) and the reward point activities.
 */
final class DrawerRoutes {

    private static final ZoneId SHOP_ZONE = ZoneId.of("Asia/Taipei");

    private DrawerRoutes() {
    }

    static void install(ShopServer server) {
        JsonObject data = server.data();
        String api = StartupRoutes.WEB_API;

        server.route("GET", api, "/webapi/activity/(\\d+)/list", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("activities")) {
                JsonObject activity = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("ActivityId", activity.get("id").getAsString());
                item.add("ActivityName", activity.get("name"));
                list.add(item);
            }
            JsonObject answer = SettingsRoutes.returnCode("API0001", "");
            answer.add("ActivityListData", list);
            return answer;
        });

        server.route("GET", StartupRoutes.PLATFORM_API, "/cms/shop/(\\d+)/sidebar", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            return cmsSidebar(data.getAsJsonObject("sidebar"));
        });

        server.route("GET", api, "/webapi/notify/(\\d+)/messages", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonObject member = server.member(r);
            List<JsonObject> messages = new ArrayList<>();
            for (JsonElement e : data.getAsJsonObject("notify").getAsJsonArray("messages")) {
                JsonObject message = e.getAsJsonObject();
                boolean shopWide = !message.has("memberId");
                if (shopWide || (member != null && message.get("memberId").getAsInt() == member.get("id").getAsInt())) {
                    messages.add(message);
                }
            }
            messages.sort(Comparator.comparing((JsonObject m) -> m.get("dateTime").getAsString()).reversed());
            int start = r.intParam("startIndex");
            int end = Math.min(messages.size(), start + r.intParam("maxCount"));
            JsonArray page = new JsonArray();
            for (int i = start; i < end; i++) {
                JsonObject message = messages.get(i);
                JsonObject item = new JsonObject();
                item.add("Type", message.get("type"));
                item.addProperty("DateTime", "/Date(" + millis(message.get("dateTime").getAsString()) + ")/");
                item.add("TargetType", message.get("targetType"));
                item.add("CustomField1", message.get("customField1"));
                item.add("Message", message.get("message"));
                page.add(item);
            }
            return page;
        });

        server.route("GET", api, "/webapi/referee/(\\d+)/setting", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonObject referee = data.getAsJsonObject("referee");
            JsonObject answer = SettingsRoutes.returnCode("API0001", "");
            answer.add("RequireLogin", referee.get("requireLogin"));
            answer.add("EmployeeColumnVisible", referee.get("employeeColumnVisible"));
            return answer;
        });

        server.route("GET", api, "/webapi/referee/(\\d+)/info", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonObject member = server.member(r);
            boolean isLogin = Boolean.parseBoolean(r.param("isLogin"));
            if (isLogin && member == null) {
                return SettingsRoutes.returnCode("API0002", "請先登入會員");
            }
            JsonObject record = member == null ? null
                    : ShopServer.find(records(data), "memberCardId", member.get("memberCardId").getAsInt());
            boolean fromGuid = false;
            String guid = r.param("guid");
            if (record == null && guid != null && !guid.isEmpty()) {
                record = ShopServer.find(records(data), "guid", guid);
                fromGuid = record != null;
            }
            JsonObject info = new JsonObject();
            info.addProperty("HasRefereeMan", record != null);
            info.addProperty("RefereeManBindFromGuid", fromGuid);
            if (record != null) {
                info.add("LocationName", store(data, record.get("locationId").getAsInt()).get("name"));
                JsonObject employee = record.has("employeeId") ? employee(data, record.get("employeeId").getAsInt()) : null;
                info.add("Name", employee == null ? null : employee.get("name"));
            }
            JsonObject answer = SettingsRoutes.returnCode("API0001", "");
            answer.add("Data", info);
            return answer;
        });

        server.route("GET", api, "/webapi/referee/(\\d+)/locations", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("stores")) {
                JsonObject store = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("Id", store.get("id"));
                item.add("Name", store.get("name"));
                item.add("Latitude", store.get("lat"));
                item.add("Longitude", store.get("lng"));
                list.add(item);
            }
            JsonObject datum = new JsonObject();
            datum.add("LocationList", list);
            JsonObject answer = SettingsRoutes.returnCode("API0001", "");
            answer.add("Data", datum);
            return answer;
        });

        server.route("GET", api, "/webapi/referee/(\\d+)/locations/(\\d+)/employees", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            int storeId = Integer.parseInt(r.group(2));
            if (store(data, storeId) == null) {
                return SettingsRoutes.returnCode("API2001", "查無此門市");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonObject("referee").getAsJsonArray("employees")) {
                JsonObject employee = e.getAsJsonObject();
                if (employee.get("storeId").getAsInt() == storeId) {
                    JsonObject item = new JsonObject();
                    item.add("Id", employee.get("id"));
                    item.add("FullName", employee.get("name"));
                    list.add(item);
                }
            }
            JsonObject datum = new JsonObject();
            datum.add("EmployeeList", list);
            JsonObject answer = SettingsRoutes.returnCode("API0001", "");
            answer.add("Data", datum);
            return answer;
        });

        server.route("POST", api, "/webapi/referee/(\\d+)/insert", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            int memberCardId = r.intParam("memberCardId");
            String guid = r.param("referralCode");
            JsonObject store = store(data, r.intParam("locationId"));
            if (store == null) {
                return SettingsRoutes.returnCode("API2001", "查無此門市");
            }
            JsonObject employee = null;
            if (r.param("employeeId") != null) {
                employee = employee(data, r.intParam("employeeId"));
                if (employee == null || employee.get("storeId").getAsInt() != store.get("id").getAsInt()) {
                    return SettingsRoutes.returnCode("API2001", "此門市沒有這位店員");
                }
            }
            if (memberCardId <= 0 && data.getAsJsonObject("referee").get("requireLogin").getAsBoolean()) {
                return SettingsRoutes.returnCode("API2001", "請先登入會員");
            }
            JsonObject existing = memberCardId > 0 ? ShopServer.find(records(data), "memberCardId", memberCardId)
                    : ShopServer.find(records(data), "guid", guid);
            if (existing != null) {
                return SettingsRoutes.returnCode("API2002", "已設定推薦人");
            }
            JsonObject record = new JsonObject();
            if (memberCardId > 0) {
                record.addProperty("memberCardId", memberCardId);
            }
            record.addProperty("guid", guid == null ? "" : guid);
            record.add("locationId", store.get("id"));
            if (employee != null) {
                record.add("employeeId", employee.get("id"));
            }
            records(data).add(record);
            JsonObject datum = new JsonObject();
            datum.add("LocationName", store.get("name"));
            datum.add("Name", employee == null ? null : employee.get("name"));
            JsonObject answer = SettingsRoutes.returnCode("API0001", "");
            answer.add("Data", datum);
            return answer;
        });

        server.route("GET", api, "/webapi/rewardpoint/(\\d+)/list", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("rewardPoints")) {
                JsonObject activity = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("Id", activity.get("id"));
                item.add("Name", activity.get("name"));
                list.add(item);
            }
            return list;
        });

        server.route("GET", api, "/webapi/rewardpoint/(\\d+)/(\\d+)", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonObject activity = ShopServer.find(data.getAsJsonArray("rewardPoints"), "id", r.group(2));
            if (activity == null) {
                return SettingsRoutes.returnCode("API0002", "查無此集點活動");
            }
            JsonObject member = server.member(r);
            JsonObject points = activity.getAsJsonObject("memberPoints");
            JsonObject answer = SettingsRoutes.returnCode("API0001", "");
            answer.add("Id", activity.get("id"));
            answer.add("Name", activity.get("name"));
            answer.addProperty("MyPoint", member != null && points.has(member.get("id").getAsString())
                    ? points.get(member.get("id").getAsString()).getAsInt() : 0);
            JsonArray gifts = new JsonArray();
            for (JsonElement e : activity.getAsJsonArray("gifts")) {
                JsonObject gift = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("Name", gift.get("name"));
                item.add("Point", gift.get("point"));
                item.add("Barcode", gift.get("barcode"));
                item.add("BarcodeType", gift.get("barcodeType"));
                gifts.add(item);
            }
            answer.add("GiftList", gifts);
            return answer;
        });
    }

    /** The CMS sidebar; an empty "sidebar" in the data gives no header, as for a shop without one. */
    private static JsonObject cmsSidebar(JsonObject sidebar) {
        JsonArray headers = new JsonArray();
        JsonObject construct = new JsonObject();
        construct.add("Header", headers);
        JsonObject answer = new JsonObject();
        answer.add("Construct", construct);
        if (sidebar.size() == 0) {
            return answer;
        }
        JsonObject attributes = new JsonObject();
        attributes.add("CategoryMenuSwitch", turnOn(sidebar.get("categoryMenu").getAsBoolean()));
        JsonObject activityMenu = sidebar.getAsJsonObject("activityMenu");
        attributes.add("ActivityMenuSwitch", turnOn(activityMenu.get("on").getAsBoolean()));
        JsonObject activityTexts = new JsonObject();
        activityTexts.add("Title", activityMenu.get("title"));
        activityTexts.add("Caption", activityMenu.get("caption"));
        attributes.add("ActivityMenu", activityTexts);
        JsonObject customLinks = sidebar.getAsJsonObject("customLinks");
        attributes.add("CustomLinkListMenuSwitch", turnOn(customLinks.get("on").getAsBoolean()));
        JsonObject title = new JsonObject();
        title.add("Text", customLinks.get("title"));
        JsonObject linkMenu = new JsonObject();
        linkMenu.add("Title", title);
        JsonArray firstLevel = new JsonArray();
        for (JsonElement e : customLinks.getAsJsonArray("links")) {
            JsonObject link = e.getAsJsonObject();
            JsonObject item = link(link);
            JsonArray children = new JsonArray();
            if (link.has("children")) {
                for (JsonElement child : link.getAsJsonArray("children")) {
                    children.add(link(child.getAsJsonObject()));
                }
            }
            item.add("ChildList", children);
            firstLevel.add(item);
        }
        linkMenu.add("CustomSideBarFirstLevel", firstLevel);
        attributes.add("CustomLinkListMenu", linkMenu);
        JsonObject header = new JsonObject();
        header.add("Attributes", attributes);
        headers.add(header);
        return answer;
    }

    private static JsonObject turnOn(boolean on) {
        JsonObject answer = new JsonObject();
        answer.addProperty("TurnOn", on);
        return answer;
    }

    private static JsonObject link(JsonObject link) {
        JsonObject item = new JsonObject();
        item.add("Text", link.get("text"));
        item.add("Url", link.get("url"));
        return item;
    }

    private static JsonArray records(JsonObject data) {
        return data.getAsJsonObject("referee").getAsJsonArray("records");
    }

    private static JsonObject store(JsonObject data, int id) {
        return ShopServer.find(data.getAsJsonArray("stores"), "id", id);
    }

    private static JsonObject employee(JsonObject data, int id) {
        return ShopServer.find(data.getAsJsonObject("referee").getAsJsonArray("employees"), "id", id);
    }

    private static long millis(String shopTime) {
        return LocalDateTime.parse(shopTime).atZone(SHOP_ZONE).toInstant().toEpochMilli();
    }
}
