// Part of the stand-in for the shop's backend servers (see BackendServer.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.zalbetix.base.middle.net.NetworkConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static server.Commerce.obj;

/**
 * Part of the stand-in for the shop's backend servers (see {@link BackendServer}): a user's shop
 * (info, changes, tags, posters) and the goods it sells.
 * <p>
 * "shops": id, uid (the owner), name, intro, background, icon, acode (the shop's code picture),
 * posters (picture addresses). "shopGoods": shopCode, gdCode, addTime. A shop holds at most
 * {@value #MAX_GOODS} goods; adding more answers business code "100".
 */
public class ShopEndpoints implements Endpoints {

    static final int MAX_GOODS = 200;

    private static final String CODE_POOL_FULL = "100";

    @Override
    public void register(BackendServer server) {
        // The shop of shop_id (else the user's own); avatar: its owner's.
        server.route("POST", "/mt/pub/shop/info", call -> {
            JsonObject shop = shop(call);
            JsonObject owner = call.state().find("users", "uid", State.str(shop, "uid"));
            return obj("id", shop.get("id"), "name", shop.get("name"), "intro", Commerce.str(shop, "intro", ""),
                    "background", Commerce.pic(call, Commerce.str(shop, "background", "")),
                    "icon", Commerce.pic(call, Commerce.str(shop, "icon", "")),
                    "avatar", Commerce.pic(call, Commerce.str(shop, "avatar", Commerce.str(owner, "avatar", ""))));
        });

        // Changes the user's shop: each of background, shop_name and intro that is sent non-empty.
        server.route("POST", "/mt/pub/shop/modify", call -> {
            JsonObject shop = ownShop(call, call.param("shop_id"));
            String[][] fields = {{"background", "background"}, {"shop_name", "name"}, {"intro", "intro"}};
            for (String[] field : fields) {
                String value = call.param(field[0]);
                if (value != null && !value.trim().isEmpty()) {
                    shop.addProperty(field[1], value.trim());
                }
            }
            return "修改成功";
        });

        // The shop's tabs: all (firstCategoryId 0), then the first-level categories of its goods.
        server.route("POST", "/mt/pub/shop/tags", call -> {
            JsonObject shop = shop(call);
            Set<String> firstIds = new LinkedHashSet<>();
            for (JsonObject goods : shopGoods(call.state(), State.str(shop, "id"))) {
                firstIds.add(Commerce.firstCategoryId(call.state(), goods));
            }
            JsonArray tags = new JsonArray();
            tags.add(obj("firstCategoryId", 0, "name", "全部"));
            for (String id : firstIds) {
                JsonObject category = call.state().find("categories", "id", id);
                tags.add(obj("firstCategoryId", Long.parseLong(id), "name", Commerce.str(category, "name", "")));
            }
            return tags;
        });

        server.route("POST", "/mt/pub/shop/posterlist", call -> {
            JsonObject shop = shop(call);
            JsonArray posters = new JsonArray();
            for (String url : Commerce.strings(shop, "posters")) {
                posters.add(obj("url", Commerce.pic(call, url)));
            }
            return obj("acode", Commerce.pic(call, Commerce.str(shop, "acode", "")), "poster", posters);
        });

        // type 1 adds the goods to the user's shop, type 2 takes it off.
        server.route("POST", "/v1/public/gd/wheat/shop/gd/operation", call -> {
            JsonObject shop = ownShop(call, call.requireParam("shopCode"));
            Commerce.requireGoods(call.state(), call.requireParam("gdCode"));
            if (!operate(call.state(), shop, call.param("gdCode").trim(), call.intParam("type", 0))) {
                throw Commerce.fail(call.intParam("type", 0) == 1 ? "商品已在店铺中" : "商品不在店铺中");
            }
            return "操作成功";
        });

        // The shop's goods, a page of ten: of one first-level category (firstCategoryId, 0: all),
        // or all by sortType: 0/4 newest added first, 5 oldest first, 1/2 best selling, 3 cheapest,
        // 6 most earning, 7 least earning.
        server.route("POST", "/v1/public/gd/wheat/shop/gd/list", call -> {
            String shopCode = call.requireParam("shopCode");
            if (call.state().find("shops", "id", shopCode) == null) {
                throw new ApiException(NetworkConfig.ERROR_NO_DATA, "店铺不存在");
            }
            String firstCategoryId = call.param("firstCategoryId");
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject row : shopGoods(call.state(), shopCode)) {
                if (firstCategoryId == null || "0".equals(firstCategoryId)
                        || firstCategoryId.equals(Commerce.firstCategoryId(call.state(), row))) {
                    goods.add(row);
                }
            }
            Comparator<JsonObject> added = Comparator.comparingLong(g ->
                    Commerce.num(Commerce.shopGoods(call.state(), shopCode, State.str(g, "gdCode")), "addTime"));
            switch (firstCategoryId == null ? call.intParam("sortType", 0) : 0) {
                case 5: goods.sort(added); break;
                case 1: case 2: goods = Commerce.sort(goods, 5); break;
                case 3: goods = Commerce.sort(goods, 1); break;
                case 6: goods = Commerce.sort(goods, 2); break;
                case 7: goods = Commerce.sort(goods, 3); break;
                default: goods.sort(added.reversed()); break;
            }
            JsonObject page = Commerce.page(Commerce.goodsBeans(call, goods),
                    Commerce.pageNo(call, "pageNo"), Commerce.PAGE_SIZE);
            page.addProperty("maxGoodsNum", MAX_GOODS);
            return page;
        });

        // A JSON body {token, operationList: [{gdCode, shopCode, type}]}: each adds (1) or takes
        // off (2) a goods of the user's shop; ones already done are skipped. Answers how many changed.
        server.route("POST", "/v1/public/gd/wheat/shop/gd/batch/operation", call -> {
            JsonElement operations = call.jsonParam("operationList");
            if (operations == null || !operations.isJsonArray()) {
                throw Commerce.fail("缺少参数 operationList");
            }
            int changed = 0;
            for (JsonElement element : operations.getAsJsonArray()) {
                JsonObject operation = element.getAsJsonObject();
                JsonObject shop = ownShop(call, State.str(operation, "shopCode"));
                JsonObject goods = Commerce.requireGoods(call.state(), State.str(operation, "gdCode"));
                changed += operate(call.state(), shop, State.str(goods, "gdCode"), operation.get("type").getAsInt()) ? 1 : 0;
            }
            return obj("count", changed);
        });
    }

    /** The shop of the shop_id parameter, or else the user's own. */
    private static JsonObject shop(Call call) throws ApiException {
        String shopId = call.param("shop_id");
        if (shopId == null || shopId.isEmpty()) {
            shopId = Commerce.shopOf(call.requireUser());
        }
        JsonObject shop = call.state().find("shops", "id", shopId);
        if (shop == null) {
            throw new ApiException(NetworkConfig.ERROR_NO_DATA, "店铺不存在");
        }
        return shop;
    }

    /** The shop, which must be the logged-in user's. */
    private static JsonObject ownShop(Call call, String shopCode) throws ApiException {
        JsonObject user = call.requireUser();
        JsonObject shop = shopCode == null ? null : call.state().find("shops", "id", shopCode);
        if (shop == null || !State.str(user, "uid").equals(State.str(shop, "uid"))) {
            throw Commerce.fail("不是您的店铺");
        }
        return shop;
    }

    /** The goods of the shop, in the order they were added. */
    private static List<JsonObject> shopGoods(State state, String shopCode) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject row : state.findAll("shopGoods", "shopCode", shopCode)) {
            JsonObject found = Commerce.goods(state, State.str(row, "gdCode"));
            if (found != null) {
                goods.add(found);
            }
        }
        return goods;
    }

    /** Adds (1) or takes off (2) the goods; false when it was so already. */
    private static boolean operate(State state, JsonObject shop, String gdCode, int type) throws ApiException {
        String shopCode = State.str(shop, "id");
        JsonObject row = Commerce.shopGoods(state, shopCode, gdCode);
        if (type == 1) {
            if (row != null) {
                return false;
            }
            if (state.findAll("shopGoods", "shopCode", shopCode).size() >= MAX_GOODS) {
                throw new ApiException(CODE_POOL_FULL, "店铺最多可添加" + MAX_GOODS + "个商品");
            }
            state.insert("shopGoods", obj("shopCode", shopCode, "gdCode", gdCode, "addTime", Commerce.now()));
            return true;
        } else if (type == 2) {
            return row != null && state.table("shopGoods").remove(row);
        }
        throw Commerce.fail("不支持的操作");
    }
}
