package com.torlanix.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * What the app asks while its splash screen is up: the app's open status, the GraphQL gateway
 * switch, the censor settings, the shop's settings, push registration and the member's session.
 */
final class StartupRoutes {

    static final String WEB_API = "webapi\\.shopmall\\.example";
    static final String APP_CDN = "app\\.cdn\\.shopplatform\\.example";
    static final String PLATFORM_API = "api\\.shopplatform\\.example";
    static final String SHOP_WEB = "tw\\.shopplatform\\.example";

    private StartupRoutes() {
    }

    static void install(ShopServer server) {
        JsonObject data = server.data();
        // The CDN service asks the API host until the shop has named its CDN domain.
        String cdn = WEB_API + "|" + Pattern.quote(settings(data).get("cdnDomain").getAsString());

        server.route("GET", APP_CDN, "/config/pythia\\.json", r -> {
            JsonObject pythia = data.getAsJsonObject("pythia");
            JsonObject answer = new JsonObject();
            answer.add("IsEnable", pythia.get("enable"));
            answer.add("ShopIds", pythia.get("shopIds"));
            return answer;
        });

        server.route("GET", WEB_API, "/webapi/app/notification", r -> {
            server.checkShop(r.intParam("shopId"));
            JsonObject app = data.getAsJsonObject("app");
            JsonObject answer = new JsonObject();
            answer.add("Status", app.get("status"));
            answer.add("OfflineMessage", app.get("offlineMessage"));
            return answer;
        });

        server.route("GET", cdn, "/cdn/censor/(\\w+)/(\\d+)", r -> {
            server.checkShop(Integer.parseInt(r.group(2)));
            JsonObject censor = data.getAsJsonObject("censor").getAsJsonObject(r.group(1));
            if (censor == null) {
                throw new ShopServer.Failure(404, "no censor settings for region " + r.group(1));
            }
            JsonObject answer = new JsonObject();
            answer.add("VersionCode", censor.get("versionCode"));
            answer.add("ExpireTime", censor.get("expireTime"));
            answer.add("Cancelable", censor.get("cancelable"));
            return answer;
        });

        server.route("GET", WEB_API, "/webapi/shop/(\\d+)/contract", r -> {
            JsonObject answer = new JsonObject();
            answer.add("CrmEnabled", shopSettings(server, r).get("crmEnabled"));
            return answer;
        });

        server.route("GET", PLATFORM_API, "/cms/shop/(\\d+)/state", r -> {
            JsonObject answer = new JsonObject();
            answer.add("Stage", shopSettings(server, r).get("cmsStage"));
            return answer;
        });

        server.route("GET", WEB_API, "/webapi/shop/(\\d+)/appsetting", r -> {
            JsonObject settings = shopSettings(server, r);
            JsonObject answer = new JsonObject();
            answer.addProperty("CdnDomain", encode(settings.get("cdnDomain")));
            answer.add("OfficialUrlAvailable", settings.get("officialUrlAvailable"));
            answer.addProperty("OfficialUrl", encode(settings.get("officialUrl")));
            answer.add("FbFanPageIsWebView", settings.get("fbFanPageIsWebView"));
            return answer;
        });

        server.route("GET", WEB_API, "/webapi/shop/(\\d+)/siteconfig", r -> {
            JsonObject answer = new JsonObject();
            answer.add("UseThirdPartyLogin", shopSettings(server, r).get("useThirdPartyLogin"));
            return answer;
        });

        server.route("POST", WEB_API, "/webapi/push/register", r -> {
            server.checkShop(r.intParam("shopId"));
            return register(data, "devices", r.param("uuid"), r.param("regId"));
        });

        server.route("POST", WEB_API, "/webapi/push/guest", r -> register(data, "guests", r.param("guid"),
                r.param("regId")));

        server.route("GET", SHOP_WEB, "/api/member/loginstatus", r -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("ReturnCode", "API0001");
            answer.addProperty("Message", "");
            answer.addProperty("LogoutReason", server.member(r) == null ? "Logout" : "");
            return answer;
        });

        server.route("GET", WEB_API, "/webapi/member/data", r -> {
            server.checkShop(r.intParam("shopId"));
            JsonObject member = server.member(r);
            JsonObject answer = new JsonObject();
            if (member == null) {
                answer.addProperty("ReturnCode", "API0002");
                answer.addProperty("Message", "請先登入會員");
                return answer;
            }
            JsonObject datum = new JsonObject();
            datum.add("MemberCode", member.get("memberCode"));
            JsonObject vipMember = new JsonObject();
            vipMember.add("StatusTypeDef", member.get("vipStatus"));
            datum.add("VipMember", vipMember);
            JsonObject card = new JsonObject();
            card.add("Id", member.get("memberCardId"));
            datum.add("VipShopMemberCard", card);
            answer.addProperty("ReturnCode", "API0001");
            answer.addProperty("Message", "");
            answer.add("Data", datum);
            return answer;
        });

        server.route("POST", PLATFORM_API, "/graphql", server::answerGraphql);

        server.graphql("LoginState", (r, variables) -> {
            JsonObject state = new JsonObject();
            state.addProperty("loginState", server.member(r) == null ? "Logout" : "Login");
            JsonObject member = new JsonObject();
            member.add("loginState", state);
            JsonObject answer = new JsonObject();
            answer.add("member", member);
            return answer;
        });

        server.graphql("WelcomepageApi", (r, variables) -> {
            server.checkShop(variables.get("shopId").getAsInt());
            JsonObject settings = settings(data);
            JsonArray result = new JsonArray();
            result.add(entry("neid_cdn_domain", settings.get("cdnDomain")));
            result.add(entry("neid_cdn_official_url", settings.get("officialUrl")));
            result.add(entry("neid_cdn_official_url_available", settings.get("officialUrlAvailable")));
            result.add(entry("neid_fb_fanpage_iswebview", settings.get("fbFanPageIsWebView")));
            JsonObject shopInfo = new JsonObject();
            shopInfo.add("result", result);
            JsonObject welcomePage = new JsonObject();
            welcomePage.add("shopInfo", shopInfo);
            JsonObject contract = new JsonObject();
            contract.add("crmEnabled", settings.get("crmEnabled"));
            JsonObject siteConfig = new JsonObject();
            siteConfig.add("useThirdPartyLogin", settings.get("useThirdPartyLogin"));
            JsonObject answer = new JsonObject();
            answer.add("welcomePage", welcomePage);
            answer.add("shopContract", contract);
            answer.add("siteConfig", siteConfig);
            return answer;
        });
    }

    private static JsonObject settings(JsonObject data) {
        return data.getAsJsonObject("settings");
    }

    /** The settings of the shop the path's first group names. */
    private static JsonObject shopSettings(ShopServer server, ShopServer.Request r) {
        server.checkShop(Integer.parseInt(r.group(1)));
        return settings(server.data());
    }

    private static String encode(JsonElement value) {
        return URLEncoder.encode(value.getAsString(), StandardCharsets.UTF_8);
    }

    private static JsonObject entry(String key, JsonElement value) {
        JsonObject entry = new JsonObject();
        entry.addProperty("key", key);
        entry.addProperty("value", encode(value));
        return entry;
    }

    /** Keeps the push token of a device or guest; the answer is the return code. */
    private static String register(JsonObject data, String kind, String id, String regId) {
        if (id == null || id.isEmpty()) {
            return "API0002";
        }
        JsonObject push = data.getAsJsonObject("push");
        if (!push.has(kind)) {
            push.add(kind, new JsonObject());
        }
        push.getAsJsonObject(kind).addProperty(id, regId == null ? "" : regId);
        return "API0001";
    }
}
