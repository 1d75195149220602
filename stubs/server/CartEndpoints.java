// Part of the stand-in for the shop's backend servers (see BackendServer.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Commerce.obj;

/**
 * Part of the stand-in for the shop's backend servers (see {@link BackendServer}): the cart of
 * the order server. Table "cartItems": uid, skuCode, num, addTime.
 */
public class CartEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        // How many pieces the user's cart holds.
        server.route("GET", "/v1/public/cart/count", call -> {
            JsonObject user = call.requireUser();
            int counts = 0;
            for (JsonObject item : call.state().findAll("cartItems", "uid", State.str(user, "uid"))) {
                counts += item.get("num").getAsInt();
            }
            return obj("counts", counts);
        });

        // The cart by brand (PreviewBean); lines that can't be bought go to errorGoodsList. An
        // empty cart answers no data.
        server.route("POST", "/v1/public/cart/myCart", call -> {
            JsonObject user = call.requireUser();
            Map<String, JsonArray> brands = new LinkedHashMap<>();
            JsonArray errors = new JsonArray();
            for (JsonObject item : call.state().findAll("cartItems", "uid", State.str(user, "uid"))) {
                JsonObject goods = Commerce.goodsOfSku(call.state(), State.str(item, "skuCode"));
                if (goods == null) {
                    continue;
                }
                JsonObject sku = Commerce.sku(goods, State.str(item, "skuCode"));
                int num = item.get("num").getAsInt();
                String error = problem(goods, sku, num);
                JsonObject line = line(call, goods, sku, num, Commerce.price(goods, sku, user), error);
                if (error != null) {
                    errors.add(line);
                } else {
                    brands.computeIfAbsent(State.str(goods, "brandId"), k -> new JsonArray()).add(line);
                }
            }
            if (brands.isEmpty() && errors.size() == 0) {
                return null;
            }
            JsonArray shops = new JsonArray();
            for (Map.Entry<String, JsonArray> entry : brands.entrySet()) {
                JsonObject brand = Commerce.brand(call.state(), entry.getKey());
                shops.add(obj("brandId", entry.getKey(), "brandName", brand.get("brandName"), "goodsList", entry.getValue()));
            }
            return obj("brandGoodsInputVOList", shops, "errorGoodsList", errors);
        });

        // Cart edits: type 1 adds num (a negative num takes off), type 2 sets num (a negative num
        // removes the line); a line left at 0 or below is removed.
        server.route("POST", "/v1/public/cart/modify", call -> {
            JsonObject user = call.requireUser();
            String uid = State.str(user, "uid");
            JsonElement operations = call.jsonParam("goodsOperationList");
            if (operations == null || !operations.isJsonArray()) {
                throw Commerce.fail("缺少参数 goodsOperationList");
            }
            for (JsonElement element : operations.getAsJsonArray()) {
                JsonObject operation = element.getAsJsonObject();
                String skuCode = State.str(operation, "skuCode");
                int num = operation.get("num").getAsInt();
                JsonObject item = item(call.state(), uid, skuCode);
                int had = item == null ? 0 : item.get("num").getAsInt();
                int wanted = operation.get("type").getAsInt() == 1 ? had + num : num;
                if (wanted <= 0) {
                    call.state().table("cartItems").remove(item);
                    continue;
                }
                JsonObject goods = Commerce.goodsOfSku(call.state(), skuCode);
                if (goods == null) {
                    throw Commerce.fail("商品不存在");
                }
                String error = problem(goods, Commerce.sku(goods, skuCode), wanted);
                if (error != null && wanted > had) {
                    throw Commerce.fail(error);
                }
                if (item == null) {
                    call.state().insert("cartItems", obj("uid", uid, "skuCode", Long.parseLong(skuCode), "num", wanted,
                            "addTime", Commerce.now()));
                } else {
                    item.addProperty("num", wanted);
                }
            }
            return obj("counts", call.state().findAll("cartItems", "uid", uid).size());
        });
    }

    /** The SKU's picture (a path of this server): its own, or else the goods' first. */
    static String picture(JsonObject goods, JsonObject sku) {
        return Commerce.str(sku, "thumbnail", Commerce.firstImage(goods));
    }

    private static JsonObject item(State state, String uid, String skuCode) {
        for (JsonObject item : state.findAll("cartItems", "uid", uid)) {
            if (State.str(item, "skuCode").equals(skuCode)) {
                return item;
            }
        }
        return null;
    }

    /** Why num of the SKU can't be bought; null when it can. */
    static String problem(JsonObject goods, JsonObject sku, int num) {
        if (!Commerce.onShelf(goods)) {
            return "商品已下架";
        }
        int stock = sku.get("stock").getAsInt();
        if (stock <= 0) {
            return "商品已售罄";
        }
        if (num > stock) {
            return "库存不足";
        }
        int limit = (int) Commerce.num(goods, "restrictionNum");
        if (limit > 0 && num > limit) {
            return "该商品每人限购" + limit + "件";
        }
        return null;
    }

    /** A line of the cart or of an order preview (PreviewGoodsBean). */
    static JsonObject line(Call call, JsonObject goods, JsonObject sku, int num, BigDecimal price, String error) {
        List<JsonObject> specs = new ArrayList<>();
        for (JsonObject spec : Commerce.skuSpecs(goods, sku)) {
            specs.add(obj("gdAttributeId", spec.get("gdAttributeId"), "gdAttributeName", spec.get("gdAttributeName")));
        }
        String pic = Commerce.pic(call, picture(goods, sku));
        return obj("gdCode", goods.get("gdCode"), "skuCode", sku.get("skuCode"), "goodsName", goods.get("name"),
                "title", goods.get("title"), "thumbnail", pic, "goodsPic", pic,
                "specification", Commerce.specText(goods, sku), "specificationList", Commerce.array(specs),
                "salePrice", price, "buyNum", num, "stock", sku.get("stock"),
                "status", error == null ? 1 : 0, "errorMsg", error, "check", false);
    }
}
