package com.torlanix.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The shop home's questions: the shop's introduction and information, its brand (REST and
 * GraphQL) and a member's outer points, the home's layout templates and info modules, the weekly
 * ranking (by products sold), the recommended products (newest first, by category, paged), the
 * running discount events and the category list.
 */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void install(ShopServer server) {
        JsonObject data = server.data();

        server.route("GET", StartupRoutes.WEB_API, "/webapi/shop/(\\d+)/introduction", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonObject introduction = data.getAsJsonObject("introduction");
            JsonObject entity = new JsonObject();
            entity.add("ShopName", data.get("name"));
            entity.add("CategoryId", introduction.get("categoryId"));
            entity.add("OnlineCRMCode", introduction.get("onlineCrmCode"));
            entity.add("ShopNote", introduction.get("note"));
            JsonObject answer = new JsonObject();
            answer.add("ShopIntroduceEntity", entity);
            return answer;
        });

        server.route("GET", StartupRoutes.WEB_API, "/webapi/shop/(\\d+)/information", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonObject information = data.getAsJsonObject("information");
            JsonObject introduce = new JsonObject();
            introduce.add("ShopName", data.get("name"));
            introduce.add("Description", information.get("description"));
            JsonObject notice = new JsonObject();
            notice.add("ShoppingNoticeHtml", information.get("shoppingNoticeHtml"));
            JsonObject service = new JsonObject();
            service.add("Phone", information.get("phone"));
            service.add("Email", information.get("email"));
            service.add("ServiceTime", information.get("serviceTime"));
            JsonObject answer = new JsonObject();
            answer.add("ShopIntroduceData", introduce);
            answer.add("ShopShoppingNoticeData", notice);
            answer.add("ShopCustomerServiceData", service);
            return answer;
        });

        server.route("GET", StartupRoutes.WEB_API, "/webapi/shop/(\\d+)/brand", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonObject brand = data.getAsJsonObject("brand");
            JsonObject brandData = new JsonObject();
            brandData.add("Title", brand.get("title"));
            brandData.add("OuterPointCode", brand.get("outerPointCode"));
            JsonObject answer = new JsonObject();
            answer.addProperty("ReturnCode", "API0001");
            answer.add("Data", brandData);
            return answer;
        });

        server.graphql("BrandIdentity", (r, variables) -> {
            server.checkShop(variables.get("shopId").getAsInt());
            JsonObject brand = data.getAsJsonObject("brand");
            JsonObject identity = new JsonObject();
            identity.add("title", brand.get("title"));
            identity.add("outerPointCode", brand.get("outerPointCode"));
            JsonObject answer = new JsonObject();
            answer.add("brandIdentity", identity);
            return answer;
        });

        server.route("GET", StartupRoutes.WEB_API, "/webapi/member/outerpoint", r -> {
            JsonObject member = server.member(r);
            if (member == null) {
                throw new ShopServer.Failure(401, "請先登入會員");
            }
            String code = r.param("code");
            JsonObject points = member.getAsJsonObject("outerPoints");
            if (code == null || points == null || !points.has(code)) {
                throw new ShopServer.Failure(404, "no outer points " + code);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("Code", code);
            answer.add("Point", points.get(code));
            return answer;
        });

        server.route("GET", StartupRoutes.WEB_API, "/webapi/shop/(\\d+)/layouttemplate", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonArray answer = new JsonArray();
            for (JsonElement e : data.getAsJsonObject("home").getAsJsonArray("layoutTemplates")) {
                JsonObject template = e.getAsJsonObject();
                JsonArray entries = new JsonArray();
                int order = 1;
                for (JsonElement entry : template.getAsJsonArray("entries")) {
                    entries.add(layoutEntry(data, entry.getAsJsonObject(), order++));
                }
                JsonObject codeAndData = new JsonObject();
                codeAndData.add("Code", template.get("code"));
                codeAndData.add("Data", entries);
                answer.add(codeAndData);
            }
            return answer;
        });

        server.route("POST", StartupRoutes.WEB_API, "/webapi/infomodule/official", r -> {
            JsonObject request = r.json();
            server.checkShop(request.get("shopId").getAsInt());
            JsonArray answer = new JsonArray();
            for (JsonElement e : request.getAsJsonArray("infoModuleClients")) {
                JsonObject client = e.getAsJsonObject();
                JsonObject module = ShopServer.find(data.getAsJsonObject("home").getAsJsonArray("infoModules"), "id",
                        client.get("InfoModuleId").getAsString());
                if (module == null || !module.get("type").getAsString().equals(client.get("InfoModuleType").getAsString())) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.add("InfoModuleTypeDesc", module.get("type"));
                item.add("ModuleId", module.get("id"));
                item.add("Title", module.get("title"));
                answer.add(item);
            }
            return answer;
        });

        server.route("GET", StartupRoutes.WEB_API, "/webapi/shop/(\\d+)/salerank", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            List<JsonObject> products = onSale(data);
            products.sort(Comparator.comparingInt((JsonObject p) -> p.has("soldQty") ? p.get("soldQty").getAsInt() : 0)
                    .reversed());
            JsonArray ranking = new JsonArray();
            for (JsonObject product : products.subList(0, Math.min(r.intParam("count"), products.size()))) {
                JsonObject item = new JsonObject();
                item.add("HotSaleRanking_SalePageId", product.get("id"));
                item.add("HotSaleRanking_SalePageTitle", product.get("title"));
                ranking.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("Data", ranking);
            return answer;
        });

        server.route("POST", StartupRoutes.WEB_API, "/webapi/salepage/recommend", r -> {
            JsonObject request = r.json();
            server.checkShop(request.get("shopId").getAsInt());
            Set<Integer> categoryIds = new HashSet<>();
            if (request.has("cidList") && request.get("cidList").isJsonArray()) {
                for (JsonElement id : request.getAsJsonArray("cidList")) {
                    categoryIds.add(id.getAsInt());
                }
            }
            List<JsonObject> products = new ArrayList<>();
            for (JsonObject product : onSale(data)) {
                if (categoryIds.isEmpty() || categoryIds.contains(product.get("categoryId").getAsInt())) {
                    products.add(product);
                }
            }
            products.sort(Comparator.comparingInt((JsonObject p) -> p.get("id").getAsInt()).reversed());
            int start = request.get("startIndex").getAsInt();
            int end = Math.min(start + request.get("maxCount").getAsInt(), products.size());
            JsonArray page = new JsonArray();
            for (int i = start; i < end; i++) {
                page.add(salePageShort(data, products.get(i)));
            }
            JsonObject answer = new JsonObject();
            answer.add("Data", page);
            return answer;
        });

        server.route("GET", StartupRoutes.WEB_API, "/webapi/shop/(\\d+)/discountevents", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            boolean ongoingOnly = "1".equals(r.param("isOngoing"));
            JsonArray coupons = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("coupons")) {
                JsonObject coupon = e.getAsJsonObject();
                if (!ongoingOnly || isOngoing(coupon)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("TypeDef", "ECoupon");
                    // what is left of the coupon, as the coupon list shows it
                    item.addProperty("CouponTotalCount", coupon.get("countLimit").getAsInt() - coupon.get("usageLimit").getAsInt());
                    item.add("Title", coupon.get("title"));
                    coupons.add(item);
                }
            }
            JsonArray promotions = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("promotions")) {
                JsonObject promotion = e.getAsJsonObject();
                if (!ongoingOnly || isOngoing(promotion)) {
                    JsonObject item = new JsonObject();
                    item.add("Id", promotion.get("id"));
                    item.add("Title", promotion.get("title"));
                    promotions.add(item);
                }
            }
            JsonObject events = new JsonObject();
            events.add("ECouponList", coupons);
            events.add("PromotionList", promotions);
            JsonObject answer = new JsonObject();
            answer.addProperty("ReturnCode", "API0001");
            answer.add("Data", events);
            return answer;
        });

        server.route("GET", StartupRoutes.WEB_API, "/webapi/shop/(\\d+)/categories", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("categories")) {
                JsonObject category = e.getAsJsonObject();
                int id = category.get("id").getAsInt();
                boolean parent = false;
                for (JsonElement other : data.getAsJsonArray("categories")) {
                    parent |= other.getAsJsonObject().get("parentId").getAsInt() == id;
                }
                int count = 0;
                for (JsonObject product : onSale(data)) {
                    if (product.get("categoryId").getAsInt() == id) {
                        count++;
                    }
                }
                JsonObject item = new JsonObject();
                item.addProperty("CategoryId", id);
                item.add("Name", category.get("name"));
                item.addProperty("Count", count);
                item.addProperty("Parent", parent);
                list.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("List", list);
            return answer;
        });
    }

    /**
     * One layout entry: a category (its name as title), a product (its title) or an info module
     * (its title), at that place of its template.
     */
    private static JsonObject layoutEntry(JsonObject data, JsonObject entry, int order) {
        JsonObject targetData = new JsonObject();
        String type;
        String id;
        JsonElement title;
        if (entry.has("categoryId")) {
            type = "Category";
            id = entry.get("categoryId").getAsString();
            targetData.addProperty("CategoryId", id);
            title = ShopServer.find(data.getAsJsonArray("categories"), "id", id).get("name");
        } else if (entry.has("salePageId")) {
            type = "SalePage";
            id = entry.get("salePageId").getAsString();
            title = ShopServer.find(data.getAsJsonArray("products"), "id", id).get("title");
        } else {
            id = entry.get("infoModuleId").getAsString();
            JsonObject module = ShopServer.find(data.getAsJsonObject("home").getAsJsonArray("infoModules"), "id", id);
            type = module.get("type").getAsString();
            title = module.get("title");
        }
        JsonObject targetInfo = new JsonObject();
        targetInfo.addProperty("TargetType", type);
        targetInfo.addProperty("TargetId", id);
        targetInfo.add("TargetData", targetData);
        JsonObject item = new JsonObject();
        item.add("TargetInfo", targetInfo);
        item.addProperty("Order", order);
        item.add("Title", title);
        return item;
    }

    /** The products on sale (status Normal), in data order. */
    static List<JsonObject> onSale(JsonObject data) {
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject();
            if (!product.has("status") || "Normal".equals(product.get("status").getAsString())) {
                products.add(product);
            }
        }
        return products;
    }

    /** True when no SKU of the product is in stock. */
    static boolean isSoldOut(JsonObject product) {
        for (JsonElement sku : product.getAsJsonArray("skus")) {
            if (sku.getAsJsonObject().get("stock").getAsInt() > 0) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject salePageShort(JsonObject data, JsonObject product) {
        JsonObject item = new JsonObject();
        item.add("ShopId", data.get("shopId"));
        item.add("SalePageId", product.get("id"));
        item.add("Title", product.get("title"));
        item.add("Price", product.get("price"));
        item.add("SuggestPrice", product.get("suggestPrice"));
        JsonArray images = product.has("images") ? product.getAsJsonArray("images") : new JsonArray();
        if (images.size() > 0) {
            item.add("PicUrl", images.get(0));
        }
        item.add("PicList", images);
        item.addProperty("IsSoldOut", isSoldOut(product));
        return item;
    }

    /** True when now lies between the item's startAt and endAt. */
    private static boolean isOngoing(JsonObject item) {
        LocalDateTime now = LocalDateTime.now();
        return !now.isBefore(LocalDateTime.parse(item.get("startAt").getAsString()))
                && !now.isAfter(LocalDateTime.parse(item.get("endAt").getAsString()));
    }
}
