// Part of the stand-in for the shop's backend servers (see BackendServer.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import cn.zalbetix.base.middle.net.NetworkConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the stand-in for the shop's backend servers (see {@link BackendServer}): what the
 * commerce endpoints share (goods, brands, prices, pages).
 * <p>
 * A "goods" row holds a goods' texts, its categoryId (a second-level category), brandId,
 * goodsType (1: the VIP gift pack), display (1: on the shelf), saleNum, onShelfTime, commission
 * and sellIncome (what a VIP earns by selling one), its "attributes" (types with values) and
 * "skus" (skuCode, attrIds, stock and the three prices: marketPrice, wheatPrice paid by
 * everyone, salePrice paid by VIPs). A goods' prices are those of its cheapest SKU; its stock
 * is the sum of theirs.
 */
final class Commerce {

    static final int PAGE_SIZE = 10;

    private Commerce() {
    }

    /** A JSON object of name/value pairs (String, Number, Boolean, JsonElement or null). */
    static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            object.add((String) pairs[i], json(pairs[i + 1]));
        }
        return object;
    }

    static JsonElement json(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        } else if (value instanceof JsonElement) {
            return (JsonElement) value;
        } else if (value instanceof BigDecimal) {
            return new JsonPrimitive(text((BigDecimal) value));
        } else if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        } else if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        return new JsonPrimitive(value.toString());
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }

    /** The rows of a JSON array field (none when absent). */
    static List<JsonObject> rows(JsonObject row, String field) {
        List<JsonObject> rows = new ArrayList<>();
        JsonElement value = row == null ? null : row.get(field);
        if (value != null && value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) {
                rows.add(item.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The strings of a JSON array field (none when absent). */
    static List<String> strings(JsonObject row, String field) {
        List<String> values = new ArrayList<>();
        JsonElement value = row == null ? null : row.get(field);
        if (value != null && value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) {
                values.add(item.getAsString());
            }
        }
        return values;
    }

    static List<JsonObject> all(State state, String table) {
        return rows(state.root(), table);
    }

    /** The field as an amount (zero when absent). */
    static BigDecimal money(JsonObject row, String field) {
        String value = row == null ? null : State.str(row, field);
        return value == null || value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }

    /** An amount with two decimals. */
    static String text(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static long num(JsonObject row, String field) {
        String value = row == null ? null : State.str(row, field);
        return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
    }

    static String str(JsonObject row, String field, String otherwise) {
        String value = row == null ? null : State.str(row, field);
        return value == null ? otherwise : value;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static ApiException fail(String message) {
        return new ApiException(NetworkConfig.ERROR_OPERATION, message);
    }

    /** The logged-in user, or null when the request has none (public endpoints). */
    static JsonObject viewer(Call call) {
        return call.server().userByToken(call.token());
    }

    static boolean isVip(JsonObject user) {
        return user != null && user.has("vip") && user.get("vip").getAsBoolean();
    }

    /** ****************************** pages ****************************** */

    /** The page number parameter (1 when absent or below 1). */
    static int pageNo(Call call, String name) throws ApiException {
        return Math.max(1, call.intParam(name, 1));
    }

    /** One page of the items as a BaseListBean: list, total, pageNo, pageSize. */
    static JsonObject page(List<? extends JsonElement> items, int pageNo, int pageSize) {
        int from = Math.min(items.size(), (pageNo - 1) * pageSize);
        int to = Math.min(items.size(), from + pageSize);
        return obj("list", array(items.subList(from, to)), "total", items.size(), "pageNo", pageNo, "pageSize", pageSize);
    }

    /** ****************************** goods ****************************** */

    static JsonObject goods(State state, String gdCode) {
        return state.find("goods", "gdCode", gdCode);
    }

    /** The goods of the code; an ERROR_NO_DATA answer when there is none. */
    static JsonObject requireGoods(State state, String gdCode) throws ApiException {
        JsonObject goods = gdCode == null ? null : goods(state, gdCode.trim());
        if (goods == null) {
            throw new ApiException(NetworkConfig.ERROR_NO_DATA, "商品不存在");
        }
        return goods;
    }

    /** The goods holding the SKU; null when no goods does. */
    static JsonObject goodsOfSku(State state, String skuCode) {
        for (JsonObject goods : all(state, "goods")) {
            if (sku(goods, skuCode) != null) {
                return goods;
            }
        }
        return null;
    }

    static JsonObject sku(JsonObject goods, String skuCode) {
        for (JsonObject sku : rows(goods, "skus")) {
            if (State.str(sku, "skuCode").equals(skuCode)) {
                return sku;
            }
        }
        return null;
    }

    /** The SKU whose prices the goods shows: the cheapest. */
    static JsonObject priceSku(JsonObject goods) {
        JsonObject cheapest = null;
        for (JsonObject sku : rows(goods, "skus")) {
            if (cheapest == null || money(sku, "salePrice").compareTo(money(cheapest, "salePrice")) < 0) {
                cheapest = sku;
            }
        }
        return cheapest;
    }

    static int stock(JsonObject goods) {
        int stock = 0;
        for (JsonObject sku : rows(goods, "skus")) {
            stock += sku.get("stock").getAsInt();
        }
        return stock;
    }

    static boolean onShelf(JsonObject goods) {
        return num(goods, "display") == 1;
    }

    /** What the user pays for one of the SKU: VIPs the sale price (not for the gift pack). */
    static BigDecimal price(JsonObject goods, JsonObject sku, JsonObject user) {
        return isVip(user) && num(goods, "goodsType") != 1 ? money(sku, "salePrice") : money(sku, "wheatPrice");
    }

    /** The SKU's attribute values ({gdAttributeTypeId, gdAttributeTypeName, gdAttributeId, gdAttributeName}). */
    static List<JsonObject> skuSpecs(JsonObject goods, JsonObject sku) {
        List<JsonObject> specs = new ArrayList<>();
        List<String> attrIds = strings(sku, "attrIds");
        for (JsonObject type : rows(goods, "attributes")) {
            for (JsonObject value : rows(type, "values")) {
                if (attrIds.contains(State.str(value, "gdAttributeId"))) {
                    specs.add(obj("gdAttributeTypeId", type.get("gdAttributeTypeId"),
                            "gdAttributeTypeName", type.get("gdAttributeTypeName"),
                            "gdAttributeId", value.get("gdAttributeId"),
                            "gdAttributeName", value.get("gdAttributeName"),
                            "sort", specs.size()));
                }
            }
        }
        return specs;
    }

    /** The SKU's attribute values as one text, e.g. "10kg 原味"; "" without attributes. */
    static String specText(JsonObject goods, JsonObject sku) {
        StringBuilder text = new StringBuilder();
        for (JsonObject spec : skuSpecs(goods, sku)) {
            text.append(text.length() > 0 ? " " : "").append(State.str(spec, "gdAttributeName"));
        }
        return text.toString();
    }

    /** A path of this server ("gc/files/a.png") as a URL the app can load; "" and full URLs as they are. */
    static String pic(Call call, String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path == null ? "" : path;
        }
        return call.baseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** The goods' first picture (a path of this server). */
    static String firstImage(JsonObject goods) {
        List<String> images = strings(goods, "images");
        return images.isEmpty() ? str(goods, "thumbnail", "") : images.get(0);
    }

    static JsonObject brand(State state, String brandId) {
        JsonObject brand = state.find("brands", "brandId", brandId);
        return brand != null ? brand : obj("brandId", brandId, "brandName", "", "brandIcon", "", "deliveryFee", "0");
    }

    /** The first-level category above the goods' category. */
    static String firstCategoryId(State state, JsonObject goods) {
        JsonObject category = state.find("categories", "id", State.str(goods, "categoryId"));
        String parent = category == null ? null : State.str(category, "parentId");
        return parent == null || "0".equals(parent) ? State.str(goods, "categoryId") : parent;
    }

    /** The shop of the user ("" when the user has none). */
    static String shopOf(JsonObject user) {
        return user == null ? "" : str(user, "shopId", "");
    }

    static JsonObject shopGoods(State state, String shopCode, String gdCode) {
        for (JsonObject row : state.findAll("shopGoods", "shopCode", shopCode)) {
            if (State.str(row, "gdCode").equals(gdCode)) {
                return row;
            }
        }
        return null;
    }

    /** A goods of a list (GoodsBean); isInMyshop tells whether it is in the viewer's shop. */
    static JsonObject goodsBean(Call call, JsonObject goods) {
        State state = call.state();
        JsonObject viewer = viewer(call);
        JsonObject sku = priceSku(goods);
        String gdCode = State.str(goods, "gdCode");
        String shop = shopOf(viewer);
        return obj("gdCode", goods.get("gdCode"), "name", goods.get("name"), "title", goods.get("title"),
                "thumbnail", pic(call, firstImage(goods)),
                "marketPrice", money(sku, "marketPrice"), "wheatPrice", money(sku, "wheatPrice"),
                "salePrice", money(sku, "salePrice"), "earnAmount", money(goods, "commission"),
                "stock", stock(goods), "display", goods.get("display"),
                "isInMyshop", !shop.isEmpty() && shopGoods(state, shop, gdCode) != null ? 1 : 0,
                "activeTagList", goods.has("activeTagList") ? goods.get("activeTagList") : new JsonArray());
    }

    static List<JsonObject> goodsBeans(Call call, List<JsonObject> goods) {
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject row : goods) {
            beans.add(goodsBean(call, row));
        }
        return beans;
    }

    /** The goods of the codes that are on the shelf, in the order of the codes. */
    static List<JsonObject> goodsOf(State state, List<String> gdCodes) {
        List<JsonObject> goods = new ArrayList<>();
        for (String gdCode : gdCodes) {
            JsonObject row = goods(state, gdCode);
            if (row != null && onShelf(row)) {
                goods.add(row);
            }
        }
        return goods;
    }

    /** Every goods on the shelf but the VIP gift packs (goodsType 1: the gift list's), in table order. */
    static List<JsonObject> shelf(State state) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject row : all(state, "goods")) {
            if (onShelf(row) && num(row, "goodsType") != 1) {
                goods.add(row);
            }
        }
        return goods;
    }

    /**
     * Sorts goods by a list's sortType (the app's SortGoodsView): 0 price high to low, 1 price
     * low to high, 2 earnings high to low, 3 earnings low to high, 5 sales, 6 newest; any other
     * (4, 综合) keeps the order.
     */
    static List<JsonObject> sort(List<JsonObject> goods, int sortType) {
        List<JsonObject> sorted = new ArrayList<>(goods);
        Comparator<JsonObject> price = Comparator.comparing(g -> money(priceSku(g), "wheatPrice"));
        Comparator<JsonObject> earn = Comparator.comparing(g -> money(g, "commission"));
        switch (sortType) {
            case 0: sorted.sort(price.reversed()); break;
            case 1: sorted.sort(price); break;
            case 2: sorted.sort(earn.reversed()); break;
            case 3: sorted.sort(earn); break;
            case 5: sorted.sort(Comparator.comparingLong((JsonObject g) -> num(g, "saleNum")).reversed()); break;
            case 6: sorted.sort(Comparator.comparingLong((JsonObject g) -> num(g, "onShelfTime")).reversed()); break;
            default: break;
        }
        return sorted;
    }

    /** The user's addresses (AddressBean rows of the "addresses" table), the default first. */
    static List<JsonObject> addresses(State state, JsonObject user) {
        List<JsonObject> addresses = new ArrayList<>();
        if (user != null) {
            for (JsonObject address : state.findAll("addresses", "uid", State.str(user, "uid"))) {
                addresses.add(num(address, "is_default") == 1 ? 0 : addresses.size(), address);
            }
        }
        return addresses;
    }
}
