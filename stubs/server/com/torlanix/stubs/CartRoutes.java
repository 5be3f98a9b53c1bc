/*
 * Registers the cart routes on the ShopServer, answering from its shop data, with carts kept in a
 * map keyed by the request's token (or one shared guest key) for as long as this install's routes
 * live. Add, update, delete and move-to-favourite change single lines; calculate replaces every
 * line with what the app sends. The cart GET and calculate both answer through answer, which drops
 * lines whose product or SKU is gone, caps available lines at their limit, sets sold-out and
 * purchase-extra pages apart, and then adds promotions, shipping and loyalty points. Other routes
 * page stores and promotion products and report a nameless member.
 */
package com.torlanix.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shopping cart: one cart per session (the member's session token, or the guest's cart when
 * the request carries none), kept in memory and totalled from the shop's products, SKUs,
 * promotions, shipping fees and the "cart" settings of shop.json; the reach-quantity promotion's
 * sale pages; the pickup stores; the phantom-member check.
 */
final class CartRoutes {

    private static final String GUEST = "guest";

    /** One sale page SKU of a cart. */
    private static final class Line {
        final int salePageId;
        final int skuId;
        int qty;

        Line(int salePageId, int skuId, int qty) {
            this.salePageId = salePageId;
            this.skuId = skuId;
            this.qty = qty;
        }
    }

    /** A session's cart: its lines and the choices the app sent back with a recalculation. */
    private static final class Cart {
        final List<Line> lines = new ArrayList<>();
        String shippingAreaId;
        boolean useLoyaltyPoint;
    }

    private CartRoutes() {
    }

    static void install(ShopServer server) {
        JsonObject data = server.data();
        Map<String, Cart> carts = new HashMap<>();
        String api = StartupRoutes.WEB_API;

        server.route("GET", api, "/webapi/shoppingcart/(\\d+)", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            return answer(server, r, cart(carts, r));
        });

        // The app sends the cart it holds, with its changes; it becomes the session's cart.
        server.route("POST", api, "/webapi/shoppingcart/calculate", r -> {
            JsonObject sent = JsonParser.parseString(required(r, "shoppingCart")).getAsJsonObject();
            JsonObject sentData = sent.has("ShoppingCartData") ? sent.getAsJsonObject("ShoppingCartData") : new JsonObject();
            Cart cart = cart(carts, r);
            cart.lines.clear();
            if (sentData.has("SalePageGroupList")) {
                for (JsonElement group : sentData.getAsJsonArray("SalePageGroupList")) {
                    takeLines(cart, group.getAsJsonObject().getAsJsonArray("SalePageList"));
                }
            }
            takeLines(cart, sentData.getAsJsonArray("SoldoutSalePageList"));
            takeLines(cart, sentData.getAsJsonArray("UnMappingCheckoutSalePageList"));
            takeLines(cart, sentData.getAsJsonArray("UnReachPurchaseExtraAmountThresholdSalePageList"));
            if (sentData.has("SelectedShippingAreaId")) {
                cart.shippingAreaId = sentData.get("SelectedShippingAreaId").getAsString();
            }
            if (sentData.has("LoyaltyPoint")) {
                cart.useLoyaltyPoint = sentData.getAsJsonObject("LoyaltyPoint").get("IsUseLoyaltyPoint").getAsBoolean();
            }
            return answer(server, r, cart);
        });

        // The shop's cart policy setting, as plain text.
        server.route("GET", api, "/webapi/shoppingcart/(\\d+)/content", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            return settings(data).get("contentPolicy").getAsString();
        });

        server.route("POST", api, "/webapi/shoppingcart/add", r -> {
            JsonObject value = value(server, r);
            JsonObject product = ShopServer.find(data.getAsJsonArray("products"), "id", value.get("SalePageId").getAsInt());
            JsonObject sku = product == null ? null
                    : ShopServer.find(product.getAsJsonArray("skus"), "id", value.get("SaleProductSKUId").getAsInt());
            if (sku == null) {
                return returnCode("API0002", "查無此商品");
            }
            if (!"Normal".equals(ProductRoutes.status(product)) || sku.get("stock").getAsInt() <= 0) {
                return returnCode("API0002", "商品已售完");
            }
            Cart cart = cart(carts, r);
            Line line = find(cart, value);
            int qty = Math.max(1, value.get("Qty").getAsInt());
            if (line == null) {
                cart.lines.add(new Line(product.get("id").getAsInt(), sku.get("id").getAsInt(), 0));
                line = cart.lines.get(cart.lines.size() - 1);
            }
            if (line.qty + qty > qtyLimit(data, sku)) {
                return returnCode("API0002", "已超過可購買數量");
            }
            line.qty += qty;
            return returnCode("API0001", "");
        });

        server.route("POST", api, "/webapi/shoppingcart/updateqty", r -> {
            JsonObject value = value(server, r);
            Line line = find(cart(carts, r), value);
            if (line == null) {
                return returnCode("API0002", "購物車中沒有此商品");
            }
            int qty = value.get("Qty").getAsInt();
            JsonObject sku = sku(data, line);
            if (qty < 1 || qty > qtyLimit(data, sku)) {
                return returnCode("API0002", "可購買數量為 1 至 " + qtyLimit(data, sku) + " 件");
            }
            line.qty = qty;
            return returnCode("API0001", "");
        });

        server.route("POST", api, "/webapi/shoppingcart/delete", r -> {
            Cart cart = cart(carts, r);
            Line line = find(cart, value(server, r));
            if (line == null) {
                return returnCode("API0002", "購物車中沒有此商品");
            }
            cart.lines.remove(line);
            return returnCode("API0001", "");
        });

        // Favourites are kept per session in the shop data under "favorites", as sale page ids.
        server.route("POST", api, "/webapi/shoppingcart/(\\d+)/movetofavorite", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            Cart cart = cart(carts, r);
            Line line = find(cart, value(server, r));
            if (line == null) {
                return returnCode("API0002", "購物車中沒有此商品");
            }
            cart.lines.remove(line);
            if (!data.has("favorites")) {
                data.add("favorites", new JsonObject());
            }
            JsonObject favorites = data.getAsJsonObject("favorites");
            if (!favorites.has(session(r))) {
                favorites.add(session(r), new JsonArray());
            }
            JsonArray ids = favorites.getAsJsonArray(session(r));
            if (!ids.contains(new JsonPrimitive(line.salePageId))) {
                ids.add(line.salePageId);
            }
            return returnCode("API0001", "");
        });

        // The shop's sale pages on sale that are not in the cart, other than purchase-extra ones.
        server.route("GET", api, "/webapi/shoppingcart/(\\d+)/buyextra", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            Cart cart = cart(carts, r);
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("products")) {
                JsonObject product = e.getAsJsonObject();
                JsonObject sku = firstInStock(product);
                if (product.has("hiddenCode") || !"Normal".equals(ProductRoutes.status(product)) || sku == null
                        || purchaseExtraItem(data, sku.get("id").getAsInt()) != null || inCart(cart, product)) {
                    continue;
                }
                list.add(salePage(product, sku, sku.get("price")));
            }
            return extraAnswer(list);
        });

        // The purchase-extra sale pages not in the cart yet, at their purchase-extra price.
        server.route("GET", api, "/webapi/shoppingcart/(\\d+)/purchaseextra", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            Cart cart = cart(carts, r);
            JsonArray list = new JsonArray();
            for (JsonElement e : settings(data).getAsJsonObject("purchaseExtra").getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject product = productOfSku(data, item.get("skuId").getAsInt());
                JsonObject sku = ShopServer.find(product.getAsJsonArray("skus"), "id", item.get("skuId").getAsInt());
                if (!inCart(cart, product) && sku.get("stock").getAsInt() > 0) {
                    list.add(salePage(product, sku, item.get("price")));
                }
            }
            return extraAnswer(list);
        });

        // The shop's stores an order can be picked up at, paged by startIndex and maxCount.
        server.route("GET", api, "/webapi/shoppingcart/(\\d+)/pickuplocations", r -> {
            server.checkShop(Integer.parseInt(r.group(1)));
            JsonArray stores = data.getAsJsonArray("stores");
            int start = r.intParam("startIndex");
            int end = Math.min(stores.size(), start + r.intParam("maxCount"));
            JsonArray locations = new JsonArray();
            for (int i = start; i < end; i++) {
                JsonObject store = stores.get(i).getAsJsonObject();
                JsonObject location = new JsonObject();
                location.add("Id", store.get("id"));
                location.add("Name", store.get("name"));
                location.add("Address", store.get("address"));
                location.add("Tel", store.get("phone"));
                locations.add(location);
            }
            JsonObject page = new JsonObject();
            page.add("LocationLists", locations);
            JsonObject answer = new JsonObject();
            answer.addProperty("ReturnCode", "API0001");
            answer.add("LocationListForPickUpData", page);
            return answer;
        });

        // A member without a name is a phantom member: one that must fill in the member data.
        server.route("GET", api, "/webapi/member/phantom", r -> {
            JsonObject member = server.member(r);
            boolean phantom = member != null && (!member.has("name") || member.get("name").getAsString().isEmpty());
            JsonObject answer = new JsonObject();
            answer.addProperty("Data", phantom);
            answer.addProperty("Message", phantom ? "請先填寫會員資料再結帳" : "");
            return answer;
        });

        // The promotion with one page (startIndex, maxCount) of the products it covers.
        server.route("GET", api, "/webapi/promotion/(\\d+)/salepages", r -> {
            JsonObject promotion = ShopServer.find(data.getAsJsonArray("promotions"), "id", r.group(1));
            if (promotion == null) {
                throw new ShopServer.Failure(404, "no promotion " + r.group(1));
            }
            JsonArray ids = promotion.getAsJsonArray("productIds");
            int start = r.intParam("startIndex");
            int end = Math.min(ids.size(), start + r.intParam("maxCount"));
            JsonArray salePages = new JsonArray();
            for (int i = start; i < end; i++) {
                JsonObject product = ShopServer.find(data.getAsJsonArray("products"), "id", ids.get(i).getAsInt());
                JsonObject salePage = new JsonObject();
                salePage.add("ShopId", data.get("shopId"));
                salePage.add("SalePageId", product.get("id"));
                salePage.add("Title", product.get("title"));
                salePage.add("Price", product.get("price"));
                salePage.add("SuggestPrice", product.get("suggestPrice"));
                salePage.add("PicUrl", product.getAsJsonArray("images").get(0));
                salePage.addProperty("IsSoldOut", !"Normal".equals(ProductRoutes.status(product)));
                salePages.add(salePage);
            }
            JsonObject answer = new JsonObject();
            answer.add("PromotionId", promotion.get("id"));
            answer.add("Title", promotion.get("title"));
            answer.addProperty("Description", rule(promotion));
            answer.add("TargetSalePageList", salePages);
            return answer;
        });
    }

    private static String session(ShopServer.Request r) {
        return r.token == null ? GUEST : r.token;
    }

    private static Cart cart(Map<String, Cart> carts, ShopServer.Request r) {
        return carts.computeIfAbsent(session(r), key -> new Cart());
    }

    private static JsonObject settings(JsonObject data) {
        return data.getAsJsonObject("cart");
    }

    private static String required(ShopServer.Request r, String name) {
        String value = r.param(name);
        if (value == null) {
            throw new ShopServer.Failure(400, "missing " + name);
        }
        return value;
    }

    /** The request's ShoppingCartUpdateQtyValue ("data"), of this shop. */
    private static JsonObject value(ShopServer server, ShopServer.Request r) {
        JsonObject value = JsonParser.parseString(required(r, "data")).getAsJsonObject();
        server.checkShop(value.get("ShopId").getAsInt());
        return value;
    }

    private static Line find(Cart cart, JsonObject value) {
        for (Line line : cart.lines) {
            if (line.salePageId == value.get("SalePageId").getAsInt() && line.skuId == value.get("SaleProductSKUId").getAsInt()) {
                return line;
            }
        }
        return null;
    }

    private static boolean inCart(Cart cart, JsonObject product) {
        for (Line line : cart.lines) {
            if (line.salePageId == product.get("id").getAsInt()) {
                return true;
            }
        }
        return false;
    }

    private static void takeLines(Cart cart, JsonArray salePages) {
        if (salePages == null) {
            return;
        }
        for (JsonElement e : salePages) {
            JsonObject salePage = e.getAsJsonObject();
            cart.lines.add(new Line(salePage.get("SalePageId").getAsInt(), salePage.get("SaleProductSKUId").getAsInt(),
                    salePage.get("Qty").getAsInt()));
        }
    }

    private static JsonObject productOfSku(JsonObject data, int skuId) {
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject();
            if (ShopServer.find(product.getAsJsonArray("skus"), "id", skuId) != null) {
                return product;
            }
        }
        throw new ShopServer.Failure(500, "no product with SKU " + skuId);
    }

    private static JsonObject sku(JsonObject data, Line line) {
        JsonObject product = ShopServer.find(data.getAsJsonArray("products"), "id", line.salePageId);
        return product == null ? null : ShopServer.find(product.getAsJsonArray("skus"), "id", line.skuId);
    }

    private static JsonObject firstInStock(JsonObject product) {
        for (JsonElement e : product.getAsJsonArray("skus")) {
            if (e.getAsJsonObject().get("stock").getAsInt() > 0) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The purchase-extra item of that SKU, or null. */
    private static JsonObject purchaseExtraItem(JsonObject data, int skuId) {
        return ShopServer.find(settings(data).getAsJsonObject("purchaseExtra").getAsJsonArray("items"), "skuId", skuId);
    }

    /** What one order may hold of the SKU: its stock, at most the shop's limit. */
    private static int qtyLimit(JsonObject data, JsonObject sku) {
        return Math.min(sku.get("stock").getAsInt(), settings(data).get("qtyLimit").getAsInt());
    }

    private static JsonObject salePage(JsonObject product, JsonObject sku, JsonElement price) {
        JsonObject salePage = new JsonObject();
        salePage.add("SalePageId", product.get("id"));
        salePage.add("SaleProductSKUId", sku.get("id"));
        salePage.add("Title", product.get("title"));
        salePage.add("PicUrl", product.getAsJsonArray("images").get(0));
        salePage.add("Price", price);
        return salePage;
    }

    private static JsonObject extraAnswer(JsonArray salePages) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ReturnCode", "API0001");
        answer.add("SalePageList", salePages);
        return answer;
    }

    private static JsonObject returnCode(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ReturnCode", code);
        answer.addProperty("Message", message);
        return answer;
    }

    /** The promotion's cart type: a number of pieces (ReachQty) or an amount (TotalPrice) to reach. */
    private static String typeDef(JsonObject promotion) {
        return promotion.has("reachQty") ? "ReachQty" : "TotalPrice";
    }

    private static String rule(JsonObject promotion) {
        if (promotion.has("reachQty")) {
            return "任選 " + promotion.get("reachQty").getAsInt() + " 件享 " + discountRate(promotion) + " 折";
        }
        return "滿 " + promotion.get("reachPrice").getAsInt() + " 元折 " + promotion.get("discount").getAsInt() + " 元";
    }

    /** 0.9 as "9", 0.85 as "85". */
    private static String discountRate(JsonObject promotion) {
        return String.valueOf(Math.round(promotion.get("rate").getAsDouble() * 100)).replaceAll("0$", "");
    }

    /**
     * The ShoppingCartV4 of the cart: each line checked against the product data and priced,
     * the promotions worked out, the shipping fee of the chosen area and the loyalty points.
     * Quantities over what a SKU allows are cut, and the answer says so (API5012).
     */
    private static JsonObject answer(ShopServer server, ShopServer.Request r, Cart cart) {
        JsonObject data = server.data();
        JsonObject settings = settings(data);
        JsonArray areas = settings.getAsJsonArray("shippingAreas");
        if (cart.shippingAreaId == null || ShopServer.find(areas, "id", cart.shippingAreaId) == null) {
            cart.shippingAreaId = areas.get(0).getAsJsonObject().get("id").getAsString();
        }

        JsonArray salePages = new JsonArray();
        JsonArray soldOut = new JsonArray();
        JsonArray underThreshold = new JsonArray();
        List<JsonObject> extras = new ArrayList<>();
        boolean adjusted = false;
        double subtotal = 0;
        int count = 0;
        boolean oversea = false;
        for (Line line : new ArrayList<>(cart.lines)) {
            JsonObject product = ShopServer.find(data.getAsJsonArray("products"), "id", line.salePageId);
            JsonObject sku = sku(data, line);
            if (product == null || sku == null) {
                cart.lines.remove(line);
                continue;
            }
            count++;
            JsonObject page = product.getAsJsonObject("page");
            oversea |= page != null && ProductRoutes.flag(page, "overseaShipping");
            JsonObject extra = purchaseExtraItem(data, line.skuId);
            boolean available = "Normal".equals(ProductRoutes.status(product)) && sku.get("stock").getAsInt() > 0;
            if (available && line.qty > qtyLimit(data, sku)) {
                line.qty = qtyLimit(data, sku);
                adjusted = true;
            }
            double price = extra != null ? extra.get("price").getAsDouble() : sku.get("price").getAsDouble();
            JsonObject salePage = cartSalePage(product, sku, line, price, qtyLimit(data, sku), extra != null,
                    extra != null ? settings.getAsJsonObject("purchaseExtra").get("threshold").getAsDouble() : 0);
            if (!available) {
                soldOut.add(salePage);
            } else if (extra != null) {
                extras.add(salePage);
            } else {
                salePages.add(salePage);
                subtotal += salePage.get("TotalPayment").getAsDouble();
            }
        }

        // Purchase-extra pages count once the other pages reach the threshold.
        double threshold = settings.getAsJsonObject("purchaseExtra").get("threshold").getAsDouble();
        double unReach = Math.max(0, threshold - subtotal);
        for (JsonObject extra : extras) {
            if (unReach > 0) {
                underThreshold.add(extra);
            } else {
                salePages.add(extra);
                subtotal += extra.get("TotalPayment").getAsDouble();
            }
        }

        JsonObject member = server.member(r);
        JsonArray promotions = new JsonArray();
        double promotionDiscount = 0;
        for (JsonElement e : data.getAsJsonArray("promotions")) {
            JsonObject promotion = e.getAsJsonObject();
            if (!isFor(promotion, member)) {
                continue;
            }
            JsonObject entry = promotion(promotion, salePages);
            if (entry != null) {
                promotions.add(entry);
                promotionDiscount += entry.get("DiscountPrice").getAsDouble();
            }
        }

        JsonObject area = ShopServer.find(areas, "id", cart.shippingAreaId);
        JsonObject home = ShopServer.find(data.getAsJsonArray("shipping"), "type", "Home");
        double afterDiscount = subtotal - promotionDiscount;
        double shippingFee = 0;
        JsonArray notices = new JsonArray();
        if (salePages.size() > 0) {
            double freeOver = home.get("freeOver").getAsDouble();
            shippingFee = (afterDiscount >= freeOver ? 0 : home.get("fee").getAsDouble()) + area.get("extraFee").getAsDouble();
            if (afterDiscount < freeOver) {
                notices.add("再買 NT$" + Math.round(freeOver - afterDiscount) + " 即可享宅配免運");
            }
        }

        JsonObject loyaltyPoint = null;
        double loyaltyDiscount = 0;
        if (member != null && member.has("points")) {
            int usable = (int) Math.min(member.get("points").getAsInt(), Math.max(0, afterDiscount));
            loyaltyPoint = new JsonObject();
            loyaltyPoint.addProperty("UsablePoint", usable);
            loyaltyPoint.addProperty("DiscountPrice", usable);
            loyaltyPoint.addProperty("IsUseLoyaltyPoint", cart.useLoyaltyPoint);
            loyaltyDiscount = cart.useLoyaltyPoint ? usable : 0;
        }
        double total = afterDiscount - loyaltyDiscount + shippingFee;
        double maxTotal = settings.get("maxTotalPrice").getAsDouble();

        JsonObject group = new JsonObject();
        group.add("SalePageList", salePages);
        JsonArray groups = new JsonArray();
        if (salePages.size() > 0) {
            groups.add(group);
        }
        JsonArray areaList = new JsonArray();
        for (JsonElement e : areas) {
            JsonObject shippingArea = new JsonObject();
            shippingArea.add("Id", e.getAsJsonObject().get("id"));
            shippingArea.add("Name", e.getAsJsonObject().get("name"));
            areaList.add(shippingArea);
        }
        JsonObject shippingType = new JsonObject();
        shippingType.addProperty("Name", "宅配");
        shippingType.addProperty("ShippingProfileTypeDef", "Home");
        JsonObject checkoutType = new JsonObject();
        checkoutType.addProperty("IsTotalPriceOverShippingLimit", total > maxTotal);
        checkoutType.addProperty("IsTotalPriceOverPayTypeLimit", false);
        checkoutType.addProperty("TotalPriceUnderPayTypeLowerLimit", false);
        checkoutType.addProperty("ShippingMaxPriceLimit", maxTotal);

        JsonObject cartData = new JsonObject();
        cartData.add("SalePageGroupList", groups);
        cartData.add("SoldoutSalePageList", soldOut);
        cartData.add("UnMappingCheckoutSalePageList", new JsonArray());
        cartData.add("UnReachPurchaseExtraAmountThresholdSalePageList", underThreshold);
        cartData.addProperty("TotalSalePageCount", count);
        cartData.addProperty("SubTotalPayment", subtotal);
        cartData.addProperty("UnReachPurchaseExtraAmount", unReach);
        cartData.add("CanOverseaShipping", settings.get("canOverseaShipping"));
        cartData.addProperty("HasOverseaSalePage", oversea);
        cartData.add("SelectedCheckoutShippingTypeGroup", shippingType);
        if (loyaltyPoint != null) {
            cartData.add("LoyaltyPoint", loyaltyPoint);
        }
        cartData.add("CheckoutType", checkoutType);
        cartData.add("PromotionList", promotions);
        cartData.add("NoticeList", notices);
        cartData.add("ShippingAreaList", areaList);
        cartData.addProperty("SelectedShippingAreaId", cart.shippingAreaId);
        cartData.addProperty("PromotionDiscount", promotionDiscount);
        cartData.addProperty("ShippingFee", shippingFee);
        cartData.addProperty("TotalPayment", total);

        JsonObject answer = new JsonObject();
        answer.addProperty("ReturnCode", adjusted ? "API5012" : "API5001");
        answer.addProperty("Message", adjusted ? "部分商品數量超過可購買數量，已為您調整" : "");
        answer.add("ShoppingCartData", cartData);
        return answer;
    }

    private static JsonObject cartSalePage(JsonObject product, JsonObject sku, Line line, double price, int qtyLimit,
                                           boolean purchaseExtra, double threshold) {
        JsonObject salePage = new JsonObject();
        salePage.addProperty("SalePageId", line.salePageId);
        salePage.addProperty("SaleProductSKUId", line.skuId);
        salePage.addProperty("SalePageGroupSeq", 1);
        salePage.add("Title", product.get("title"));
        salePage.add("PicUrl", product.getAsJsonArray("images").get(0));
        salePage.add("SKUPropertyDisplay", sku.get("name"));
        salePage.addProperty("Code", product.has("hiddenCode") ? product.get("hiddenCode").getAsString() : "");
        salePage.addProperty("SalePageKindDef", product.has("hiddenCode") ? "Hidden" : "Normal");
        salePage.addProperty("SaleProductShippingTypeDef", "Home");
        salePage.addProperty("Qty", line.qty);
        salePage.addProperty("QtyLimit", qtyLimit);
        salePage.addProperty("TotalPayment", price * line.qty);
        salePage.addProperty("TotalDiscount", 0);
        salePage.addProperty("IsExcludeECouponDiscount", false);
        salePage.addProperty("IsPurchaseExtra", purchaseExtra);
        salePage.addProperty("PurchaseExtraAmountThreshold", threshold);
        JsonObject page = product.getAsJsonObject("page");
        salePage.addProperty("AppOnlyPromotion", page.has("appOnly") && page.get("appOnly").getAsBoolean());
        salePage.add("PromotionList", new JsonArray());
        return salePage;
    }

    /** A promotion for some member tiers only counts for a member of one of them. */
    private static boolean isFor(JsonObject promotion, JsonObject member) {
        if (!promotion.has("memberTiers")) {
            return true;
        }
        return member != null && member.has("memberTier") && promotion.getAsJsonArray("memberTiers").contains(member.get("memberTier"));
    }

    /**
     * The cart's entry of the promotion, or null when none of its products is among the sale
     * pages; each of those pages lists the promotion and carries its share of the discount.
     */
    private static JsonObject promotion(JsonObject promotion, JsonArray salePages) {
        List<JsonObject> covered = new ArrayList<>();
        int qty = 0;
        double amount = 0;
        for (JsonElement e : salePages) {
            JsonObject salePage = e.getAsJsonObject();
            for (JsonElement id : promotion.getAsJsonArray("productIds")) {
                if (id.getAsInt() == salePage.get("SalePageId").getAsInt()) {
                    covered.add(salePage);
                    qty += salePage.get("Qty").getAsInt();
                    amount += salePage.get("TotalPayment").getAsDouble();
                }
            }
        }
        if (covered.isEmpty()) {
            return null;
        }
        boolean match;
        double discount;
        String message;
        if (promotion.has("reachQty")) {
            int reachQty = promotion.get("reachQty").getAsInt();
            match = qty >= reachQty;
            discount = match ? Math.round(amount * (1 - promotion.get("rate").getAsDouble())) : 0;
            message = match ? "已符合：" + rule(promotion) + "，折抵 NT$" + Math.round(discount)
                    : "已選 " + qty + " 件，再買 " + (reachQty - qty) + " 件享 " + discountRate(promotion) + " 折";
        } else {
            double reachPrice = promotion.get("reachPrice").getAsDouble();
            match = amount >= reachPrice;
            discount = match ? promotion.get("discount").getAsDouble() : 0;
            message = match ? "已符合：" + rule(promotion)
                    : "再買 NT$" + Math.round(reachPrice - amount) + " 即可折 " + promotion.get("discount").getAsInt() + " 元";
        }
        JsonObject entry = new JsonObject();
        entry.add("PromotionId", promotion.get("id"));
        entry.add("Title", promotion.get("title"));
        entry.addProperty("TypeDef", typeDef(promotion));
        entry.addProperty("IsMatch", match);
        entry.addProperty("Message", message);
        entry.addProperty("DiscountPrice", discount);
        for (JsonObject salePage : covered) {
            salePage.getAsJsonArray("PromotionList").add(entry);
            salePage.addProperty("TotalDiscount", salePage.get("TotalDiscount").getAsDouble()
                    + Math.round(discount * salePage.get("TotalPayment").getAsDouble() / amount));
        }
        return entry;
    }
}
