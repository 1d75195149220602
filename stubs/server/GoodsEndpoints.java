// Part of the stand-in for the shop's backend servers (see BackendServer.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Commerce.obj;

/**
 * Part of the stand-in for the shop's backend servers (see {@link BackendServer}): goods and
 * catalog (goods detail, category tree, goods lists, search, goods actions, the VIP gift packs,
 * the goods of a coupon's goods tag). The data is described in {@link Commerce}.
 */
public class GoodsEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        // The goods, as the viewer sees it (isInMyshop, delivery addresses); also off the shelf.
        server.route("GET", "/goods/pub/goods/detail", call -> {
            JsonObject goods = Commerce.requireGoods(call.state(), call.param("gdCode"));
            return detail(call, goods);
        });

        // The first-level categories with their children.
        server.route("GET", "/v1/private/gd/category/tree", call -> {
            JsonArray tree = new JsonArray();
            for (JsonObject first : call.state().findAll("categories", "parentId", "0")) {
                JsonArray children = new JsonArray();
                for (JsonObject second : call.state().findAll("categories", "parentId", State.str(first, "id"))) {
                    children.add(category(call, second, new JsonArray()));
                }
                tree.add(category(call, first, children));
            }
            return tree;
        });

        // The goods on the shelf in the categories (first or second level; none given: all).
        server.route("POST", "/v1/public/gd/list/v2", call -> {
            JsonElement ids = call.jsonParam("gdCategoryIdList");
            List<String> categoryIds = new ArrayList<>();
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    categoryIds.add(id.getAsString());
                }
            }
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject row : Commerce.shelf(call.state())) {
                if (categoryIds.isEmpty() || categoryIds.contains(State.str(row, "categoryId"))
                        || categoryIds.contains(Commerce.firstCategoryId(call.state(), row))) {
                    goods.add(row);
                }
            }
            return goodsPage(call, goods, "pageNo");
        });

        // The goods on the shelf whose name or title holds the words.
        server.route("POST", "/v1/public/search/gd/v3", call -> {
            return goodsPage(call, search(call.state(), call.param("name")), "pageNo");
        });

        // Up to ten goods names for the words typed so far.
        server.route("GET", "/v1/public/search/gd/auto", call -> {
            List<JsonObject> keys = new ArrayList<>();
            for (JsonObject goods : search(call.state(), call.param("name"))) {
                if (keys.size() < Commerce.PAGE_SIZE) {
                    keys.add(obj("name", goods.get("name")));
                }
            }
            return Commerce.page(keys, 1, Commerce.PAGE_SIZE);
        });

        // An action on a goods (actionType 1: shared), recorded in "goodsActions"; answers how
        // many times the goods has had that action.
        server.route("POST", "/v1/public/gd/action/info", call -> {
            JsonObject goods = Commerce.requireGoods(call.state(), call.param("subjectCode"));
            JsonObject viewer = Commerce.viewer(call);
            String actionType = String.valueOf(call.intParam("actionType", 0));
            call.state().insert("goodsActions", obj("uid", viewer == null ? null : State.str(viewer, "uid"),
                    "actionType", actionType, "subjectCode", State.str(goods, "gdCode"), "time", Commerce.now()));
            int count = 0;
            for (JsonObject action : call.state().findAll("goodsActions", "subjectCode", State.str(goods, "gdCode"))) {
                count += actionType.equals(State.str(action, "actionType")) ? 1 : 0;
            }
            return obj("count", count);
        });

        // The VIP gift packs (goodsType 1) on the shelf, as goods details.
        server.route("GET", "/v1/public/gd/gift/list", call -> {
            List<JsonObject> gifts = new ArrayList<>();
            for (JsonObject goods : Commerce.all(call.state(), "goods")) {
                if (Commerce.onShelf(goods) && Commerce.num(goods, "goodsType") == 1) {
                    gifts.add(detail(call, goods));
                }
            }
            return Commerce.page(gifts, 1, Math.max(1, gifts.size()));
        });

        // The goods on the shelf that carry the goods tag (a coupon's limit_goods).
        server.route("POST", "/coupon/pub/tags/goodsByGoodsTag", call -> {
            String tag = call.requireParam("goods_tag_id");
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject row : Commerce.shelf(call.state())) {
                if (Commerce.strings(row, "goodsTagIds").contains(tag)) {
                    goods.add(row);
                }
            }
            return goodsPage(call, goods, "page");
        });
    }

    /** One page (of the page parameter) of the goods sorted by the sortType parameter, as GoodsBeans. */
    static JsonObject goodsPage(Call call, List<JsonObject> goods, String pageParam) throws ApiException {
        List<JsonObject> sorted = Commerce.sort(goods, call.intParam("sortType", 4));
        return Commerce.page(Commerce.goodsBeans(call, sorted),
                Commerce.pageNo(call, pageParam), Commerce.PAGE_SIZE);
    }

    private static List<JsonObject> search(State state, String words) {
        String key = words == null ? "" : words.trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject goods : Commerce.shelf(state)) {
            String text = (Commerce.str(goods, "name", "") + " " + Commerce.str(goods, "title", "")).toLowerCase();
            if (text.contains(key)) {
                found.add(goods);
            }
        }
        return found;
    }

    private static JsonObject category(Call call, JsonObject row, JsonArray children) {
        return obj("id", row.get("id"), "name", row.get("name"), "iconUrl", Commerce.pic(call, Commerce.str(row, "iconUrl", "")),
                "children", children);
    }

    /** The goods as a GoodsDetailBean for the viewer (null: not logged in). */
    static JsonObject detail(Call call, JsonObject goods) {
        State state = call.state();
        JsonObject viewer = Commerce.viewer(call);
        JsonObject bean = Commerce.goodsBean(call, goods);
        JsonObject priceSku = Commerce.priceSku(goods);
        JsonObject brand = Commerce.brand(state, State.str(goods, "brandId"));
        JsonArray images = new JsonArray();
        for (String image : Commerce.strings(goods, "images")) {
            images.add(Commerce.pic(call, image));
        }

        // The attribute types with their values; a value's stock sums the SKUs that hold it.
        JsonArray types = new JsonArray();
        for (JsonObject type : Commerce.rows(goods, "attributes")) {
            JsonArray values = new JsonArray();
            for (JsonObject value : Commerce.rows(type, "values")) {
                int stock = 0;
                for (JsonObject sku : Commerce.rows(goods, "skus")) {
                    if (Commerce.strings(sku, "attrIds").contains(State.str(value, "gdAttributeId"))) {
                        stock += sku.get("stock").getAsInt();
                    }
                }
                values.add(obj("gdAttributeId", State.str(value, "gdAttributeId"), "gdAttributeName", value.get("gdAttributeName"),
                        "sort", values.size(), "smallThumbnail", "", "largeThumbnail", "", "stock", stock, "state", 0));
            }
            types.add(obj("gdAttributeTypeId", type.get("gdAttributeTypeId"), "gdAttributeTypeName", type.get("gdAttributeTypeName"),
                    "sort", types.size(), "values", values, "isHavePic", 0, "selectItem", null));
        }
        JsonArray skus = new JsonArray();
        for (JsonObject sku : Commerce.rows(goods, "skus")) {
            skus.add(obj("skuCode", sku.get("skuCode"), "stock", sku.get("stock"),
                    "wheatPrice", sku.get("wheatPrice"), "marketPrice", sku.get("marketPrice"), "salePrice", sku.get("salePrice"),
                    "thumbnail", Commerce.pic(call, Commerce.str(sku, "thumbnail", Commerce.firstImage(goods))),
                    "specificationBeanList", Commerce.array(Commerce.skuSpecs(goods, sku))));
        }
        // The viewer's addresses; is_delivery: outside the provinces its freight template
        // ("freightModules", default "1") does not deliver to.
        String freightModuleId = Commerce.str(goods, "freightModuleId", "1");
        JsonObject module = state.find("freightModules", "freightModuleId", freightModuleId);
        List<String> closed = Commerce.strings(module, "noDeliveryProvinceIds");
        JsonArray delivery = new JsonArray();
        for (JsonObject address : Commerce.addresses(state, viewer)) {
            JsonObject deliverable = address.deepCopy();
            deliverable.addProperty("is_delivery", !closed.contains(State.str(address, "province_id")));
            delivery.add(deliverable);
        }

        bean.add("specification", types.size() == 0 ? null : obj("list", types));
        bean.add("skuList", skus);
        bean.add("deliveryList", delivery);
        bean.addProperty("id", State.str(goods, "gdCode"));
        bean.addProperty("saveAmount", Commerce.text(Commerce.money(priceSku, "wheatPrice").subtract(Commerce.money(priceSku, "salePrice"))));
        bean.addProperty("commissionIncome", Commerce.text(Commerce.money(goods, "commission")));
        bean.addProperty("sellIncome", Commerce.text(Commerce.money(goods, "sellIncome")));
        bean.add("goodsType", goods.get("goodsType"));
        bean.add("saleNum", goods.get("saleNum"));
        bean.add("restrictionType", goods.get("restrictionType"));
        bean.add("restrictionNum", goods.get("restrictionNum"));
        bean.addProperty("serviceTypeStr", Commerce.str(goods, "serviceTypeStr", ""));
        bean.addProperty("supplierId", State.str(goods, "brandId"));
        bean.addProperty("freightModuleId", freightModuleId);
        bean.addProperty("shipAddressId", "");
        // Pictures of this server in the detail's HTML get its address.
        bean.addProperty("detail", Commerce.str(goods, "detail", "").replace("src=\"gc/files/", "src=\"" + call.baseUrl() + "gc/files/"));
        bean.addProperty("videoUrl", Commerce.str(goods, "videoUrl", ""));
        bean.add("thumbnailList", images);
        bean.add("smallImageList", images);
        bean.add("largeImageList", images);
        bean.add("homePageFirstImage", images.size() < 1 ? Commerce.json("") : images.get(0));
        bean.add("homePageSecondImage", images.size() < 2 ? Commerce.json("") : images.get(1));
        bean.add("brand_name", brand.get("brandName"));
        bean.add("brand_shop_name", brand.get("shopName"));
        bean.add("brand_intro", brand.get("intro"));
        JsonObject explanation = state.root().getAsJsonObject("priceExplanation");
        bean.add("price_explanation", explanation == null ? null : explanation.deepCopy());
        return bean;
    }
}
