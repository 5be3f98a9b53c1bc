package com.torlanix.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * What the screens reached by links ask: the posts of the shop's Facebook page (Graph API).
 */
final class LinkRoutes {

    static final String GRAPH = "graph\\.facebook\\.com";

    private LinkRoutes() {
    }

    static void install(ShopServer server) {
        JsonObject data = server.data();

        // The page's posts in the order the data holds them (newest first), at most "limit".
        server.route("GET", GRAPH, "/([^/]+)/posts", r -> {
            JsonObject page = ShopServer.find(data.getAsJsonArray("facebookPages"), "id", r.group(1));
            if (page == null) {
                throw new ShopServer.Failure(404, "no Facebook page " + r.group(1));
            }
            int limit = r.param("limit") != null ? r.intParam("limit") : 25;
            JsonArray posts = new JsonArray();
            for (JsonElement post : page.getAsJsonArray("posts")) {
                if (posts.size() == limit) {
                    break;
                }
                posts.add(post);
            }
            JsonObject answer = new JsonObject();
            answer.add("data", posts);
            return answer;
        });
    }
}
