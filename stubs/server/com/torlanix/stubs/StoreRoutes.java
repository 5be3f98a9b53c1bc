package com.torlanix.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The shop's stores (API2): the stores near a location, by city, by area and overseas, the city
 * and area tree, one store, and the LBS campaign's locations near a location. Near a location
 * means the nearest stores at most 100, the rest counted; the nearby list keeps the shop's order
 * and tells the app whether that order is already sorted ("storeSort"). The LBS locations are
 * ranked by their distance, the nearest first.
 */
final class StoreRoutes {

    static final String API2 = "api2\\.shopmall\\.example";

    private static final int NEARBY_LIMIT = 100;

    private StoreRoutes() {
    }

    static void install(ShopServer server) {
        JsonObject data = server.data();

        server.route("GET", API2, "/api2/location/(\\d+)/nearby", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            List<JsonObject> stores = domestic(data);
            List<JsonObject> shown = new ArrayList<>(stores);
            if (r.param("lat") != null && r.param("lng") != null) {
                double lat = Double.parseDouble(r.param("lat"));
                double lng = Double.parseDouble(r.param("lng"));
                shown.sort(Comparator.comparingDouble(s -> distance(s, lat, lng)));
            }
            shown = new ArrayList<>(shown.subList(0, Math.min(NEARBY_LIMIT, shown.size())));
            JsonArray lists = new JsonArray();
            for (JsonObject store : stores) {
                if (shown.contains(store)) {
                    lists.add(location(store));
                }
            }
            JsonObject datum = new JsonObject();
            datum.add("Lists", lists);
            datum.add("StoreSort", data.get("storeSort"));
            datum.addProperty("LocationCount", stores.size());
            return answer(datum);
        });

        server.route("GET", API2, "/api2/location/(\\d+)/city/(\\d+)", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonObject city = ShopServer.find(data.getAsJsonArray("cities"), "id", r.group(2));
            List<JsonObject> stores = new ArrayList<>();
            for (JsonObject store : domestic(data)) {
                if (city != null && store.get("city").equals(city.get("name"))) {
                    stores.add(store);
                }
            }
            return page(stores, r);
        });

        server.route("GET", API2, "/api2/location/(\\d+)/area/(\\d+)", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            List<JsonObject> stores = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("cities")) {
                JsonObject city = e.getAsJsonObject();
                JsonObject area = ShopServer.find(city.getAsJsonArray("areas"), "id", r.group(2));
                if (area == null) {
                    continue;
                }
                for (JsonObject store : domestic(data)) {
                    if (store.get("city").equals(city.get("name")) && store.get("area").equals(area.get("name"))) {
                        stores.add(store);
                    }
                }
            }
            return page(stores, r);
        });

        server.route("GET", API2, "/api2/location/(\\d+)/oversea", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            List<JsonObject> stores = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("stores")) {
                if (isOversea(e.getAsJsonObject())) {
                    stores.add(e.getAsJsonObject());
                }
            }
            return page(stores, r);
        });

        server.route("GET", API2, "/api2/location/(\\d+)/cityarea", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonArray cities = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("cities")) {
                JsonObject city = e.getAsJsonObject();
                JsonArray areas = new JsonArray();
                for (JsonElement a : city.getAsJsonArray("areas")) {
                    JsonObject area = new JsonObject();
                    area.add("Id", a.getAsJsonObject().get("id"));
                    area.add("Name", a.getAsJsonObject().get("name"));
                    areas.add(area);
                }
                JsonObject item = new JsonObject();
                item.add("Id", city.get("id"));
                item.add("Name", city.get("name"));
                item.add("Areas", areas);
                cities.add(item);
            }
            boolean hasOversea = false;
            for (JsonElement e : data.getAsJsonArray("stores")) {
                hasOversea |= isOversea(e.getAsJsonObject());
            }
            JsonObject answer = new JsonObject();
            answer.add("Data", cities);
            answer.addProperty("HasOversea", hasOversea);
            return answer;
        });

        server.route("GET", API2, "/api2/location/(\\d+)/store/(\\d+)", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonObject store = ShopServer.find(data.getAsJsonArray("stores"), "id", r.group(2));
            if (store == null) {
                throw new ShopServer.Failure(404, "no store " + r.group(2));
            }
            JsonObject answer = new JsonObject();
            answer.add("Data", location(store));
            return answer;
        });

        server.route("GET", API2, "/api2/lbs/(\\d+)", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            List<JsonObject> stores = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("stores")) {
                stores.add(e.getAsJsonObject());
            }
            if (r.param("lat") != null && r.param("lng") != null) {
                double lat = Double.parseDouble(r.param("lat"));
                double lng = Double.parseDouble(r.param("lng"));
                stores.sort(Comparator.comparingDouble(s -> distance(s, lat, lng)));
            }
            JsonArray locations = new JsonArray();
            for (JsonObject store : stores.subList(0, Math.min(NEARBY_LIMIT, stores.size()))) {
                JsonObject location = new JsonObject();
                location.add("LocationName", store.get("name"));
                location.add("Latitude", store.get("lat"));
                location.add("Longitude", store.get("lng"));
                location.addProperty("Priority", locations.size() + 1);
                locations.add(location);
            }
            JsonObject lbs = data.getAsJsonObject("lbs");
            JsonObject datum = new JsonObject();
            datum.add("LbsName", lbs.get("name"));
            datum.add("GeoName", lbs.get("geoName"));
            datum.add("Type", lbs.get("type"));
            datum.add("CouponId", lbs.get("couponId"));
            datum.add("Radius", lbs.get("radius"));
            datum.add("LocationLists", locations);
            return answer(datum);
        });
    }

    private static boolean isOversea(JsonObject store) {
        return store.has("oversea") && store.get("oversea").getAsBoolean();
    }

    private static List<JsonObject> domestic(JsonObject data) {
        List<JsonObject> stores = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("stores")) {
            if (!isOversea(e.getAsJsonObject())) {
                stores.add(e.getAsJsonObject());
            }
        }
        return stores;
    }

    /** The stores from startIndex, at most maxCount. */
    private static JsonObject page(List<JsonObject> stores, ShopServer.Request r) {
        int start = r.intParam("startIndex");
        int end = Math.min(stores.size(), start + r.intParam("maxCount"));
        JsonArray lists = new JsonArray();
        for (int i = start; i < end; i++) {
            lists.add(location(stores.get(i)));
        }
        JsonObject datum = new JsonObject();
        datum.add("Lists", lists);
        datum.addProperty("LocationCount", stores.size());
        return answer(datum);
    }

    private static JsonObject location(JsonObject store) {
        JsonObject location = new JsonObject();
        location.add("Id", store.get("id"));
        location.add("Name", store.get("name"));
        location.add("Address", store.get("address"));
        location.add("Tel", store.get("phone"));
        location.add("CityName", store.get("city"));
        location.add("AreaName", store.get("area"));
        location.add("Latitude", store.get("lat"));
        location.add("Longitude", store.get("lng"));
        return location;
    }

    private static JsonObject answer(JsonObject datum) {
        JsonObject answer = new JsonObject();
        answer.add("Data", datum);
        return answer;
    }

    /** The distance of the store from the location, in metres, on the earth's surface. */
    private static double distance(JsonObject store, double lat, double lng) {
        double lat1 = Math.toRadians(lat);
        double lat2 = Math.toRadians(store.get("lat").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(store.get("lng").getAsDouble() - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
