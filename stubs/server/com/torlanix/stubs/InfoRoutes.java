package com.torlanix.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The info modules (articles, albums, videos) of the shop's home data ("home.infoModules"): the
 * recommended ones, a page of the ones of one kind, and one of them by id.
 */
final class InfoRoutes {

    private InfoRoutes() {
    }

    static void install(ShopServer server) {
        JsonObject data = server.data();
        String api = StartupRoutes.WEB_API;

        server.route("GET", api, "/webapi/infomodule/recommendation", r -> {
            server.checkShop(r.intParam("shopId"));
            JsonArray list = new JsonArray();
            for (JsonObject module : modules(data)) {
                if (module.has("recommended") && module.get("recommended").getAsBoolean()) {
                    JsonObject item = new JsonObject();
                    item.add("Id", module.get("id"));
                    item.add("Type", module.get("type"));
                    item.add("Title", module.get("title"));
                    list.add(item);
                }
            }
            JsonObject answer = returnCode("API0001", "");
            answer.add("Data", list);
            return answer;
        });

        // Pages count from 1; a kind the shop has none of answers with a message.
        server.route("GET", api, "/webapi/infomodule/(article|album|video)/list", r -> {
            server.checkShop(r.intParam("shopId"));
            List<JsonObject> ofType = new ArrayList<>();
            for (JsonObject module : modules(data)) {
                if (module.get("type").getAsString().equalsIgnoreCase(r.group(1))) {
                    ofType.add(module);
                }
            }
            if (ofType.isEmpty()) {
                return returnCode("API0002", "目前沒有內容");
            }
            int count = r.intParam("count");
            int start = Math.min(ofType.size(), Math.max(0, r.intParam("page") - 1) * count);
            int end = Math.min(ofType.size(), start + count);
            JsonArray list = new JsonArray();
            for (JsonObject module : ofType.subList(start, end)) {
                JsonObject item = new JsonObject();
                item.add("Id", module.get("id"));
                item.add("Title", module.get("title"));
                item.add("Summary", module.get("summary"));
                list.add(item);
            }
            JsonObject page = new JsonObject();
            page.add("List", list);
            JsonObject answer = returnCode("API0001", "");
            answer.add("Data", page);
            return answer;
        });

        server.route("GET", api, "/webapi/infomodule/(article|album|video)/(\\d+)", r -> {
            server.checkShop(r.intParam("shopId"));
            JsonObject module = ShopServer.find(data.getAsJsonObject("home").getAsJsonArray("infoModules"), "id", r.group(2));
            if (module == null || !module.get("type").getAsString().equalsIgnoreCase(r.group(1))) {
                return returnCode("API0002", "查無此內容");
            }
            JsonObject detail = new JsonObject();
            detail.add("Id", module.get("id"));
            detail.add("Type", module.get("type"));
            detail.add("Title", module.get("title"));
            detail.add("Content", module.get("content"));
            detail.addProperty("PublishedDate", PromoRoutes.date(module, "publishedAt"));
            JsonObject answer = returnCode("API0001", "");
            answer.add("Data", detail);
            return answer;
        });
    }

    private static List<JsonObject> modules(JsonObject data) {
        List<JsonObject> modules = new ArrayList<>();
        for (JsonElement e : data.getAsJsonObject("home").getAsJsonArray("infoModules")) {
            modules.add(e.getAsJsonObject());
        }
        return modules;
    }

    private static JsonObject returnCode(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ReturnCode", code);
        answer.addProperty("Message", message);
        return answer;
    }
}
