package com.torlanix.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * The product page's questions: a sale page (by id, or a hidden one by its code) with its layout
 * templates and hot list, a sale page's SKUs, and the shop's shipping terms. Answers are worked
 * out from the shop's products: a product's status is its own unless it is on sale and every SKU
 * is out of stock (SoldOut) or its selling start is still to come (NoStart).
 */
final class ProductRoutes {

    private static final int HOT_LIST_SIZE = 5;

    private ProductRoutes() {
    }

    static void install(ShopServer server) {
        JsonObject data = server.data();

        server.route("GET", StartupRoutes.WEB_API, "/webapi/salepage/v4/(\\d+)/([^/]+)", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonObject product = findSalePage(data, r.group(2));
            if (product == null) {
                return failure("查無此商品");
            }
            JsonObject answer = success();
            answer.add("SalePage", salePage(data, product));
            answer.add("LayoutTemplateDataList", layoutTemplates(product));
            answer.add("HotList", hotList(data, product));
            return answer;
        });

        server.route("GET", StartupRoutes.WEB_API, "/webapi/salepage/(\\d+)/(\\d+)/sku", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonObject product = ShopServer.find(data.getAsJsonArray("products"), "id", r.group(2));
            if (product == null || !isBuyable(product)) {
                return failure("此商品已下架");
            }
            JsonArray skus = new JsonArray();
            for (JsonElement e : product.getAsJsonArray("skus")) {
                JsonObject sku = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("SaleProductSKUId", sku.get("id"));
                item.add("PropertyNameSet", sku.get("name"));
                item.add("Price", sku.get("price"));
                item.add("SellingQty", sku.get("stock"));
                skus.add(item);
            }
            JsonObject answer = success();
            answer.add("Data", skus);
            return answer;
        });

        server.route("GET", StartupRoutes.WEB_API, "/webapi/shop/(\\d+)/shipping", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonArray terms = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("shipping")) {
                JsonObject shipping = e.getAsJsonObject();
                JsonObject detail = new JsonObject();
                detail.add("ShippingProfileTypeDef", shipping.get("type"));
                detail.add("Fee", shipping.get("fee"));
                if (shipping.has("freeOver")) {
                    detail.add("FreeShippingOverPrice", shipping.get("freeOver"));
                }
                terms.add(detail);
            }
            JsonObject answer = success();
            answer.add("Data", terms);
            return answer;
        });
    }

    /**
     * A product that is not hidden by its id, or a hidden one by its code.
     */
    private static JsonObject findSalePage(JsonObject data, String idOrCode) {
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject();
            boolean hidden = product.has("hiddenCode");
            if (hidden ? product.get("hiddenCode").getAsString().equals(idOrCode)
                    : product.get("id").getAsString().equals(idOrCode)) {
                return product;
            }
        }
        return null;
    }

    /**
     * Normal, SoldOut or NoStart as the stock and selling start say, for a product that is
     * itself on sale; otherwise the product's own status.
     */
    static String status(JsonObject product) {
        String status = product.get("status").getAsString();
        if (!status.equals("Normal")) {
            return status;
        }
        JsonObject page = product.getAsJsonObject("page");
        if (page != null && page.has("sellingStart")
                && OffsetDateTime.parse(page.get("sellingStart").getAsString()).toInstant().toEpochMilli() > System.currentTimeMillis()) {
            return "NoStart";
        }
        for (JsonElement sku : product.getAsJsonArray("skus")) {
            if (sku.getAsJsonObject().get("stock").getAsInt() > 0) {
                return "Normal";
            }
        }
        return "SoldOut";
    }

    private static boolean isBuyable(JsonObject product) {
        String status = status(product);
        return !status.equals("IsClosed") && !status.equals("UnListing");
    }

    private static JsonObject salePage(JsonObject data, JsonObject product) {
        JsonObject page = product.getAsJsonObject("page");
        JsonArray skus = product.getAsJsonArray("skus");
        JsonObject sale = new JsonObject();
        int id = product.get("id").getAsInt();
        sale.addProperty("SalePageId", id);
        sale.add("Title", product.get("title"));
        sale.add("ShopName", data.get("name"));
        sale.add("Price", product.get("price"));
        sale.add("SuggestPrice", product.get("suggestPrice"));
        sale.addProperty("StatusDef", status(product));
        if (page.has("sellingStart")) {
            long millis = OffsetDateTime.parse(page.get("sellingStart").getAsString()).toInstant().toEpochMilli();
            sale.addProperty("SellingStartDateTime", "/Date(" + millis + ")/");
        }
        JsonArray images = new JsonArray();
        for (JsonElement url : product.getAsJsonArray("images")) {
            JsonObject image = new JsonObject();
            image.add("PicUrl", url);
            images.add(image);
        }
        sale.add("ImageList", images);
        sale.add("ShortDescription", page.get("shortDescription"));
        sale.add("SubDescript", page.get("subDescription"));
        sale.add("SaleProductDescContent", page.get("description"));
        sale.add("SecondScreenYoutubeURL", page.get("youtubeUrl"));
        int categoryId = product.get("categoryId").getAsInt();
        sale.addProperty("ShopCategoryId", categoryId);
        JsonObject category = ShopServer.find(data.getAsJsonArray("categories"), "id", categoryId);
        sale.add("ShopCategoryText", category == null ? null : category.get("name"));
        JsonArray gifts = new JsonArray();
        if (page.has("gifts")) {
            for (JsonElement gift : page.getAsJsonArray("gifts")) {
                JsonObject item = new JsonObject();
                item.add("Title", gift);
                gifts.add(item);
            }
        }
        sale.add("Gifts", gifts);
        sale.addProperty("APPOnlyPromotion", flag(page, "appOnly"));
        sale.addProperty("HiddenSalePage", product.has("hiddenCode"));
        JsonArray majors = new JsonArray();
        if (page.has("majorShippingType")) {
            JsonObject major = new JsonObject();
            major.add("ShippingTypeDef", page.get("majorShippingType"));
            majors.add(major);
        }
        sale.add("MajorList", majors);
        sale.add("FreeShippingTag", page.get("freeShippingTag"));
        sale.addProperty("IsPurchaseExtra", flag(page, "purchaseExtra"));
        sale.addProperty("CanOverseaShipping", flag(page, "overseaShipping"));
        sale.add("Promotions", promotions(data, id));
        sale.add("PayProfileTypeDefList", page.get("payTypes"));
        JsonArray installments = new JsonArray();
        for (JsonElement payType : page.getAsJsonArray("payTypes")) {
            if (payType.getAsString().equals("CreditCardInstallment")) {
                for (JsonElement e : data.getAsJsonArray("installments")) {
                    JsonObject plan = e.getAsJsonObject();
                    JsonObject installment = new JsonObject();
                    installment.add("DisplayName", plan.get("displayName"));
                    installment.add("HasInterest", plan.get("hasInterest"));
                    installment.add("BankList", plan.get("banks"));
                    installments.add(installment);
                }
            }
        }
        sale.add("InstallmentList", installments);
        JsonArray shippingTypes = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("shippingTypes")) {
            JsonObject type = e.getAsJsonObject();
            JsonObject shippingType = new JsonObject();
            shippingType.add("Id", type.get("id"));
            shippingType.add("ShippingProfileTypeDef", type.get("type"));
            shippingType.add("Name", type.get("name"));
            shippingTypes.add(shippingType);
        }
        sale.add("ShippingTypeList", shippingTypes);
        sale.addProperty("HasSKU", skus.size() > 1);
        if (skus.size() == 1) {
            sale.add("SaleProductSKUId", skus.get(0).getAsJsonObject().get("id"));
        }
        sale.addProperty("IsShareToBuy", flag(page, "shareToBuy"));
        return sale;
    }

    static boolean flag(JsonObject page, String name) {
        return page.has(name) && page.get(name).getAsBoolean();
    }

    /**
     * The shop's promotions that name the product, with the member tiers they are meant for.
     */
    private static JsonArray promotions(JsonObject data, int productId) {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("promotions")) {
            JsonObject promotion = e.getAsJsonObject();
            boolean named = false;
            for (JsonElement id : promotion.getAsJsonArray("productIds")) {
                named |= id.getAsInt() == productId;
            }
            if (!named) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("Id", promotion.get("id"));
            item.add("Title", promotion.get("title"));
            JsonArray tiers = new JsonArray();
            if (promotion.has("memberTiers")) {
                for (JsonElement tier : promotion.getAsJsonArray("memberTiers")) {
                    JsonObject memberTier = new JsonObject();
                    memberTier.add("CrmShopMemberCardName", tier);
                    tiers.add(memberTier);
                }
            }
            item.add("PromotionTargetMemberTierList", tiers);
            result.add(item);
        }
        return result;
    }

    /**
     * The product's feature titles as layout templates.
     */
    private static JsonArray layoutTemplates(JsonObject product) {
        JsonArray templates = new JsonArray();
        int order = 0;
        for (JsonElement feature : product.getAsJsonObject("page").getAsJsonArray("features")) {
            JsonObject template = new JsonObject();
            template.add("Title", feature);
            template.addProperty("Order", order++);
            templates.add(template);
        }
        return templates;
    }

    /**
     * The shop's best-selling other products on sale that are not hidden, most sold first.
     */
    private static JsonObject hotList(JsonObject data, JsonObject product) {
        List<JsonObject> candidates = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject other = e.getAsJsonObject();
            if (other != product && !other.has("hiddenCode") && status(other).equals("Normal")) {
                candidates.add(other);
            }
        }
        candidates.sort((a, b) -> Integer.compare(b.get("soldQty").getAsInt(), a.get("soldQty").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject other : candidates.subList(0, Math.min(HOT_LIST_SIZE, candidates.size()))) {
            JsonObject item = new JsonObject();
            item.add("SalePageId", other.get("id"));
            item.add("Title", other.get("title"));
            item.add("Price", other.get("price"));
            item.add("SuggestPrice", other.get("suggestPrice"));
            item.add("PicUrl", other.getAsJsonArray("images").get(0));
            list.add(item);
        }
        JsonObject hotList = new JsonObject();
        hotList.add("SalePageList", list);
        return hotList;
    }

    private static JsonObject success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("ReturnCode", "API0001");
        answer.addProperty("Message", "");
        return answer;
    }

    private static JsonObject failure(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ReturnCode", "API0002");
        answer.addProperty("Message", message);
        return answer;
    }
}
