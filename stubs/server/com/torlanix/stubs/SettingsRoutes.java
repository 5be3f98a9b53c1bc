package com.torlanix.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The settings screen's questions: the push switches of the notify profile (the logged-in
 * member's, or the device's for a guest), sent back whole to change them, and the member's e-mail
 * and SMS switches.
 */
final class SettingsRoutes {

    private static final String[] PUSH_TYPES = {"CustomerService", "Activity", "TraceList", "TradesOrder", "ECoupon"};

    private SettingsRoutes() {
    }

    static void install(ShopServer server) {
        JsonObject data = server.data();
        String api = StartupRoutes.WEB_API;

        server.route("GET", api, "/webapi/notify/(\\d+)/profile", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonObject profile = data.getAsJsonObject("notify").getAsJsonObject("profiles").getAsJsonObject(profileKey(server, r));
            JsonArray list = new JsonArray();
            for (String type : PUSH_TYPES) {
                JsonObject entry = new JsonObject();
                entry.addProperty("Type", type);
                entry.addProperty("SwitchValue", profile == null || !profile.has(type) || profile.get(type).getAsBoolean());
                list.add(entry);
            }
            JsonObject profileData = new JsonObject();
            profileData.add("APPPushProfileList", list);
            JsonObject answer = new JsonObject();
            answer.add("Data", profileData);
            return answer;
        });

        server.route("POST", api, "/webapi/notify/profile", r -> {
            JsonObject profile = new JsonObject();
            for (JsonElement e : r.json().getAsJsonObject("Data").getAsJsonArray("APPPushProfileList")) {
                JsonObject entry = e.getAsJsonObject();
                profile.add(entry.get("Type").getAsString(), entry.get("SwitchValue"));
            }
            data.getAsJsonObject("notify").getAsJsonObject("profiles").add(profileKey(server, r), profile);
            return returnCode("API0001", "");
        });

        server.route("GET", api, "/webapi/notify/(\\d+)/email", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonObject member = server.member(r);
            if (member == null) {
                return returnCode("API0002", "請先登入會員");
            }
            JsonObject email = data.getAsJsonObject("notify").getAsJsonObject("emails").getAsJsonObject(member.get("id").getAsString());
            JsonObject emailData = new JsonObject();
            emailData.addProperty("IsEnableEDM", email != null && email.get("edm").getAsBoolean());
            emailData.addProperty("IsEnablePriceReduction", email != null && email.get("priceReduction").getAsBoolean());
            emailData.addProperty("IsEnableTradesOrder", email != null && email.get("tradesOrder").getAsBoolean());
            emailData.addProperty("IsEnableEdmSMS", email != null && email.get("edmSms").getAsBoolean());
            JsonObject answer = returnCode("API0001", "");
            answer.add("Data", emailData);
            return answer;
        });

        server.route("POST", api, "/webapi/notify/(\\d+)/email", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonObject member = server.member(r);
            if (member == null) {
                return returnCode("API0002", "請先登入會員");
            }
            JsonObject sent = r.json();
            JsonObject email = new JsonObject();
            email.add("edm", sent.get("IsEnableEDM"));
            email.add("priceReduction", sent.get("IsEnablePriceReduction"));
            email.add("tradesOrder", sent.get("IsEnableTradesOrder"));
            email.add("edmSms", sent.get("IsEnableEdmSMS"));
            data.getAsJsonObject("notify").getAsJsonObject("emails").add(member.get("id").getAsString(), email);
            return returnCode("API0001", "");
        });
    }

    /** The member's id while a member is logged in, else "guest" (this device). */
    private static String profileKey(ShopServer server, ShopServer.Request r) {
        JsonObject member = server.member(r);
        return member == null ? "guest" : member.get("id").getAsString();
    }

    static JsonObject returnCode(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ReturnCode", code);
        answer.addProperty("Message", message);
        return answer;
    }
}
