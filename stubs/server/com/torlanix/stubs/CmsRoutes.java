/*
 * Answers the CMS page and product-module requests from the server's shared JSON data rather than
 * from a live CMS. Each handler first checks the shop id, then builds the page, module or
 * sale-page objects from the stored pages, products and promotions. It returns them with a fixed
 * "API0001" code, or with "API0002" when a page key is not stored.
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
 * The CMS server's questions: the shop's main page and its custom and hidden pages by key (their
 * modules, with what each product module asks for), and the products of product modules by
 * sale-page ids (in the order asked, unknown ids left out) or by categories (each category's
 * products in the order asked, at most its count).
 */
final class CmsRoutes {

    private CmsRoutes() {
    }

    static void install(ShopServer server) {
        JsonObject data = server.data();

        server.route("GET", StartupRoutes.PLATFORM_API, "/cms/shop/(\\d+)/mainpage", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            return theme(data, data.getAsJsonObject("cms").getAsJsonObject("mainPage"));
        });

        server.route("GET", StartupRoutes.PLATFORM_API, "/cms/shop/(\\d+)/(custom|hidden)/([^/]+)", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonObject pages = data.getAsJsonObject("cms").getAsJsonObject(
                    "custom".equals(r.group(2)) ? "customPages" : "hiddenPages");
            JsonElement page = pages.get(r.group(3));
            if (page == null) {
                JsonObject answer = new JsonObject();
                answer.addProperty("ReturnCode", "API0002");
                answer.addProperty("ErrorCode", "PageNotFound");
                return answer;
            }
            return theme(data, page.getAsJsonObject());
        });

        server.route("POST", StartupRoutes.PLATFORM_API, "/cms/compose/salepage", r -> {
            server.checkShop(r.intParam("shopId"));
            JsonArray salePages = new JsonArray();
            for (JsonElement id : ShopServer.GSON.fromJson(r.body, JsonArray.class)) {
                JsonObject product = ShopServer.find(data.getAsJsonArray("products"), "id", id.getAsString());
                if (product != null) {
                    salePages.add(salePage(product));
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("ReturnCode", "API0001");
            answer.add("SalePageList", salePages);
            return answer;
        });

        server.route("POST", StartupRoutes.PLATFORM_API, "/cms/compose/category", r -> {
            server.checkShop(r.intParam("shopId"));
            JsonArray categories = new JsonArray();
            for (JsonElement e : r.json().getAsJsonArray("ShopCategories")) {
                JsonObject asked = e.getAsJsonObject();
                int categoryId = asked.get("ShopCategoryId").getAsInt();
                int maxCount = asked.get("MaxCount").getAsInt();
                List<JsonObject> products = new ArrayList<>();
                for (JsonObject product : HomeRoutes.onSale(data)) {
                    if (product.get("categoryId").getAsInt() == categoryId) {
                        products.add(product);
                    }
                }
                products.sort(order(asked.has("Order") ? asked.get("Order").getAsString() : "Newest"));
                JsonArray salePages = new JsonArray();
                for (JsonObject product : products.subList(0, Math.min(maxCount, products.size()))) {
                    salePages.add(salePage(product));
                }
                JsonObject category = new JsonObject();
                category.addProperty("CategoryId", categoryId);
                category.addProperty("MaxCount", maxCount);
                category.add("SalePageList", salePages);
                categories.add(category);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("ReturnCode", "API0001");
            answer.add("Data", categories);
            return answer;
        });
    }

    /** Newest (highest id first), PriceAsc or PriceDesc. */
    private static Comparator<JsonObject> order(String orderBy) {
        switch (orderBy) {
            case "PriceAsc":
                return Comparator.comparingInt(p -> p.get("price").getAsInt());
            case "PriceDesc":
                return Comparator.comparingInt((JsonObject p) -> p.get("price").getAsInt()).reversed();
            default:
                return Comparator.comparingInt((JsonObject p) -> p.get("id").getAsInt()).reversed();
        }
    }

    private static JsonObject theme(JsonObject data, JsonObject page) {
        JsonArray modules = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("modules")) {
            modules.add(module(data, e.getAsJsonObject()));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ReturnCode", "API0001");
        answer.add("Title", page.get("title"));
        answer.add("Modules", modules);
        return answer;
    }

    private static JsonObject title(JsonObject module) {
        JsonObject title = new JsonObject();
        title.addProperty("TurnOn", module.has("title") && !module.get("title").getAsString().isEmpty());
        title.add("Title", module.get("title"));
        return title;
    }

    /** One module of a page, as the app reads it: its type and the data of that type. */
    private static JsonObject module(JsonObject data, JsonObject module) {
        String type = module.get("type").getAsString();
        JsonObject moduleData = new JsonObject();
        if (type.startsWith("Header")) {
            moduleData.add("Title", module.get("title"));
        } else if (type.startsWith("Banner")) {
            moduleData.add("CmsTitle", title(module));
            JsonArray pictures = new JsonArray();
            for (JsonElement pictureTitle : module.getAsJsonArray("pictures")) {
                JsonObject picture = new JsonObject();
                picture.add("Title", pictureTitle);
                pictures.add(picture);
            }
            moduleData.add("Pictures", pictures);
        } else if (type.equals("ActivityA")) {
            JsonObject promotion = ShopServer.find(data.getAsJsonArray("promotions"), "id",
                    module.get("promotionId").getAsString());
            JsonObject detail = new JsonObject();
            detail.add("Title", module.get("title"));
            detail.addProperty("EndTime", LocalDateTime.parse(promotion.get("endAt").getAsString())
                    .atZone(ZoneId.of("Asia/Taipei")).toInstant().toEpochMilli());
            moduleData.add("Title", title(module));
            moduleData.add("Detail", detail);
        } else if (type.equals("ProductA")) {
            JsonObject info = new JsonObject();
            info.add("ModuleKey", module.get("key"));
            if (module.has("salePageIds")) {
                info.addProperty("Type", "salePageId");
                info.add("SalePageIds", module.get("salePageIds"));
                info.addProperty("MaxCount", module.getAsJsonArray("salePageIds").size());
            } else {
                info.addProperty("Type", "categoryId");
                info.add("Category", module.get("categoryId"));
                info.add("OrderBy", module.get("orderBy"));
                info.add("MaxCount", module.get("maxCount"));
            }
            moduleData.add("Title", title(module));
            moduleData.add("ProductApiInfo", info);
        } else if (type.startsWith("Blog")) {
            JsonArray blogs = new JsonArray();
            for (JsonElement id : module.getAsJsonArray("infoModuleIds")) {
                JsonObject infoModule = ShopServer.find(data.getAsJsonObject("home").getAsJsonArray("infoModules"), "id",
                        id.getAsString());
                JsonObject blog = new JsonObject();
                blog.add("Title", infoModule.get("title"));
                blogs.add(blog);
            }
            moduleData.add("ModuleKey", module.get("key"));
            moduleData.add("CmsTitle", title(module));
            if (type.equals("BlogA")) {
                moduleData.add("BlogList", blogs);
            } else {
                moduleData.add("Detail", blogs.get(0));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ModuleType", type);
        answer.add("Data", moduleData);
        return answer;
    }

    private static JsonObject salePage(JsonObject product) {
        JsonArray images = product.has("images") ? product.getAsJsonArray("images") : new JsonArray();
        int stock = 0;
        for (JsonElement sku : product.getAsJsonArray("skus")) {
            stock += sku.getAsJsonObject().get("stock").getAsInt();
        }
        JsonObject salePage = new JsonObject();
        salePage.add("Id", product.get("id"));
        salePage.add("Title", product.get("title"));
        salePage.add("Price", product.get("price"));
        salePage.add("SuggestPrice", product.get("suggestPrice"));
        if (images.size() > 0) {
            salePage.add("PicUrl", images.get(0));
        }
        salePage.addProperty("IsDynamicPic", false);
        salePage.add("PicList", images);
        salePage.addProperty("SellingQty", stock);
        salePage.addProperty("IsSoldOut", stock == 0);
        salePage.add("StatusDef", product.has("status") ? product.get("status") : null);
        salePage.addProperty("SalePageCode", String.valueOf(product.get("id").getAsInt()));
        return salePage;
    }
}
