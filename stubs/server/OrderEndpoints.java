// Part of the stand-in for the shop's backend servers (see BackendServer.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.zalbetix.base.middle.net.NetworkConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.Commerce.obj;

/**
 * Part of the stand-in for the shop's backend servers (see {@link BackendServer}): orders of the
 * order server (preview, creation, list, detail, cancel, delete, receipt, counts, logistics) and
 * the express companies.
 * <p>
 * An "orders" row keeps PayEndpoints' fields (orderId, uid, title, amount, type "normal" / "vip",
 * status "unpaid" / "paid" / "cancelled") and adds: progress of a paid order ("" not shipped,
 * "shipped", "received", "rated", "refunded"), brandName, goods (gdCode, skuCode, goodsName,
 * goodsPic, specification, salePrice, buyNum), goodsAmount, deliveryFee, couponAmount,
 * saveAmount, createTime, payDeadline, paidTime, payWay, finishTime, comment, address
 * (addressId, addressee, phone, province, city, district, detail), userCouponId, logistics
 * (companyName, logisticsCode, processList of {context, ftime}). A row without goods counts as
 * one piece titled by its title at its amount.
 */
public class OrderEndpoints implements Endpoints {

    /** How long an order may wait for its payment. */
    static final long PAY_WINDOW = 30 * 60 * 1000L;

    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    @Override
    public void register(BackendServer server) {
        // The goods priced for the user, with the address (addressId, or else the default) and
        // the coupon (userCouponId) they would go with.
        server.route("POST", "/myshop/precheck/order", call -> {
            JsonObject user = call.requireUser();
            Priced priced = new Priced(call, user, call.jsonParam("brandGoodsInputVOList"));
            JsonObject coupon = chosenCoupon(call, user, priced);
            BigDecimal couponAmount = couponAmount(coupon, priced);
            JsonArray coupons = new JsonArray();
            JsonArray unValid = new JsonArray();
            for (JsonObject userCoupon : call.state().findAll("userCoupons", "uid", State.str(user, "uid"))) {
                JsonObject view = CouponEndpoints.view(call.state(), userCoupon);
                if (view != null && view.get("is_useable").getAsInt() == 1) {
                    if (applies(view, priced)) {
                        view.addProperty("selected", coupon != null && view.get("user_coupon_id").equals(coupon.get("user_coupon_id")) ? 1 : 0);
                        coupons.add(view);
                    } else {
                        view.addProperty("is_useable", 0);
                        view.addProperty("unable_message", "未满足使用条件");
                        unValid.add(view);
                    }
                }
            }
            boolean empty = priced.shops.size() == 0;
            return obj("flag", empty ? -1 : 0, "message", empty ? "暂无可购买商品" : "",
                    "informMessage", priced.wrong.size() > 0 ? "部分商品暂时无法购买" : "",
                    "addressInfo", address(call, user, call.param("addressId")),
                    "brandGoodsInputVOList", priced.shops, "wrongGoodsList", priced.wrong,
                    "totalAmount", priced.total().subtract(couponAmount),
                    "userCouponId", coupon == null ? null : coupon.get("user_coupon_id"),
                    "couponId", coupon == null ? null : coupon.get("coupon_id"),
                    "couponAmount", coupon == null ? null : couponAmount,
                    "coupons", coupons, "unValidCoupons", unValid);
        });

        // A new unpaid order of the goods to the address; its goods leave the cart and their
        // stock, its coupon is used. flag -1 when the goods or the coupon no longer go.
        server.route("POST", "/myshop/add/order", call -> {
            JsonObject user = call.requireUser();
            JsonElement brands = call.jsonParam("brandGoodsInputVOList");
            Priced priced = new Priced(call, user, brands);
            JsonObject address = address(call, user, call.requireParam("addressId"));
            if (address == null) {
                throw Commerce.fail("请选择收货地址");
            }
            JsonObject coupon = chosenCoupon(call, user, priced);
            if (priced.wrong.size() > 0 || priced.shops.size() == 0
                    || (call.param("userCouponId") != null && !call.param("userCouponId").isEmpty() && coupon == null)) {
                return obj("flag", -1, "message", priced.shops.size() == 0 ? "暂无可购买商品" : "商品或优惠信息有变化，请重新确认");
            }
            BigDecimal couponAmount = couponAmount(coupon, priced);
            String uid = State.str(user, "uid");
            String orderId = String.valueOf(call.state().nextId("order"));
            long now = Commerce.now();

            List<String> names = new ArrayList<>();
            List<String> comments = new ArrayList<>();
            for (JsonElement shop : priced.shops) {
                names.add(State.str(shop.getAsJsonObject(), "brandName"));
            }
            for (JsonElement brand : brands.getAsJsonArray()) {
                String comment = State.str(brand.getAsJsonObject(), "orderComment");
                if (comment != null && !comment.trim().isEmpty()) {
                    comments.add(comment.trim());
                }
            }
            JsonObject first = priced.lines.get(0);
            JsonObject order = obj("orderId", orderId, "uid", uid,
                    "title", State.str(first, "goodsName") + (priced.lines.size() > 1 ? " 等" + priced.lines.size() + "件商品" : ""),
                    "amount", priced.total().subtract(couponAmount), "type", priced.gift ? "vip" : "normal",
                    "status", "unpaid", "progress", "", "brandName", String.join("、", names),
                    "goods", Commerce.array(priced.lines), "goodsAmount", priced.goodsAmount,
                    "deliveryFee", priced.deliveryFee, "couponAmount", couponAmount, "saveAmount", priced.saveAmount,
                    "createTime", now, "payDeadline", now + PAY_WINDOW, "comment", String.join("；", comments),
                    "address", obj("addressId", address.get("id"), "addressee", address.get("addressee"),
                            "phone", address.get("mp"), "province", address.get("province"), "city", address.get("city"),
                            "district", address.get("area"), "detail", address.get("detail")),
                    "userCouponId", coupon == null ? null : coupon.get("user_coupon_id"));
            call.state().insert("orders", order);
            for (JsonObject line : priced.lines) {
                JsonObject goods = Commerce.goodsOfSku(call.state(), State.str(line, "skuCode"));
                JsonObject sku = Commerce.sku(goods, State.str(line, "skuCode"));
                sku.addProperty("stock", sku.get("stock").getAsInt() - line.get("buyNum").getAsInt());
                for (JsonObject item : call.state().findAll("cartItems", "uid", uid)) {
                    if (State.str(item, "skuCode").equals(State.str(line, "skuCode"))) {
                        call.state().table("cartItems").remove(item);
                    }
                }
            }
            useCoupon(call.state(), order, "1");
            return obj("flag", 0, "message", "下单成功", "parentOrderId", orderId, "restPayTime", PAY_WINDOW,
                    "vipOrder", priced.gift);
        });

        // The user's orders of one status (0: all), newest first, a page of ten.
        server.route("GET", "/myshop/order/list", call -> {
            JsonObject user = call.requireUser();
            int status = call.intParam("orderStatus", 0);
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject order : userOrders(call.state(), user)) {
                if (status == 0 || statusCode(order) == status) {
                    orders.add(orderBean(call, order, false));
                }
            }
            return Commerce.page(orders, Commerce.pageNo(call, "pageNo"), Commerce.PAGE_SIZE);
        });

        server.route("GET", "/myshop/order/detail", call ->
                orderBean(call, userOrder(call, call.requireUser()), true));

        // Only cancelled or finished orders can be deleted.
        server.route("GET", "/myshop/order/delete", call -> {
            JsonObject order = userOrder(call, call.requireUser());
            int code = statusCode(order);
            if (code != 4001 && code != 5001 && code != 8001) {
                throw Commerce.fail("该订单不能删除");
            }
            call.state().table("orders").remove(order);
            return "删除成功";
        });

        // An unpaid order is cancelled: its stock and its coupon come back.
        server.route("GET", "/myshop/order/cancel", call -> {
            JsonObject order = userOrder(call, call.requireUser());
            if (!"unpaid".equals(State.str(order, "status"))) {
                throw Commerce.fail("该订单不能取消");
            }
            order.addProperty("status", "cancelled");
            for (JsonObject line : lines(order)) {
                JsonObject goods = Commerce.goodsOfSku(call.state(), State.str(line, "skuCode"));
                if (goods != null) {
                    JsonObject sku = Commerce.sku(goods, State.str(line, "skuCode"));
                    sku.addProperty("stock", sku.get("stock").getAsInt() + line.get("buyNum").getAsInt());
                }
            }
            useCoupon(call.state(), order, "0");
            return "取消成功";
        });

        // A shipped order is received (and waits for its rating).
        server.route("GET", "/myshop/order/finish", call -> {
            JsonObject order = userOrder(call, call.requireUser());
            if (statusCode(order) != 3001) {
                throw Commerce.fail("该订单不能确认收货");
            }
            order.addProperty("progress", "received");
            order.addProperty("finishTime", Commerce.now());
            return "确认收货成功";
        });

        server.route("GET", "/myshop/order/counts", call -> {
            JsonObject user = call.requireUser();
            int[] counts = new int[10];
            for (JsonObject order : userOrders(call.state(), user)) {
                counts[statusCode(order) / 1000]++;
            }
            int afterSales = 0;
            for (JsonObject afterSale : call.state().findAll("afterSales", "uid", State.str(user, "uid"))) {
                afterSales += AfterSaleEndpoints.inProgress(afterSale) ? 1 : 0;
            }
            return obj("waitForPayCount", counts[1], "waitForDeliveryCount", counts[2], "waitForReceiveCount", counts[3],
                    "afterSaleOrderCount", afterSales, "unEstimateOrderCount", counts[7]);
        });

        // The parcels of a shipped order; no data before it ships.
        server.route("GET", "/myshop/order/logistics/info", call -> {
            JsonObject order = userOrder(call, call.requireUser());
            List<JsonObject> parcels = Commerce.rows(order, "logistics");
            if (parcels.isEmpty()) {
                return null;
            }
            JsonArray list = new JsonArray();
            for (JsonObject parcel : parcels) {
                JsonObject bean = parcel.deepCopy();
                bean.addProperty("pic", Commerce.pic(call, Commerce.str(lines(order).get(0), "goodsPic", "")));
                list.add(bean);
            }
            return list;
        });

        server.route("GET", "/v1/private/common/express/company/list", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject company : Commerce.all(call.state(), "expressCompanies")) {
                list.add(obj("code", company.get("code"), "name", company.get("name")));
            }
            return list;
        });
    }

    /** ****************************** orders ****************************** */

    /** The order's status code (IBaseMyOrderBean's TYPE_ values). */
    static int statusCode(JsonObject order) {
        String status = State.str(order, "status");
        if ("unpaid".equals(status)) {
            return 1001;
        } else if ("cancelled".equals(status)) {
            return 4001;
        }
        switch (Commerce.str(order, "progress", "")) {
            case "shipped": return 3001;
            case "received": return 7001;
            case "rated": return 8001;
            case "refunded": return 5001;
            default: return 2001;
        }
    }

    static String statusText(int code) {
        switch (code) {
            case 1001: return "待付款";
            case 2001: return "待发货";
            case 3001: return "待收货";
            case 4001: return "已取消";
            case 5001: return "已退款";
            case 7001: return "待评价";
            default: return "已完成";
        }
    }

    /** The order's goods lines; a row without goods is one piece of its title at its amount. */
    static List<JsonObject> lines(JsonObject order) {
        List<JsonObject> lines = Commerce.rows(order, "goods");
        if (lines.isEmpty()) {
            lines.add(obj("gdCode", "", "skuCode", 0, "goodsName", order.get("title"), "goodsPic", "",
                    "specification", "", "salePrice", order.get("amount"), "buyNum", 1));
        }
        return lines;
    }

    /** The user's orders, newest first. */
    static List<JsonObject> userOrders(State state, JsonObject user) {
        List<JsonObject> orders = state.findAll("orders", "uid", State.str(user, "uid"));
        orders.sort(Comparator.comparingLong((JsonObject o) -> Commerce.num(o, "createTime")).reversed());
        return orders;
    }

    /** The user's order of the orderId parameter. */
    static JsonObject userOrder(Call call, JsonObject user) throws ApiException {
        JsonObject order = call.state().find("orders", "orderId", call.requireParam("orderId"));
        if (order == null || !State.str(user, "uid").equals(State.str(order, "uid"))) {
            throw new ApiException(NetworkConfig.ERROR_NO_DATA, "订单不存在");
        }
        return order;
    }

    /** The order as a MyOrderBean, or with detail as a MyOrderDetailBean. */
    static JsonObject orderBean(Call call, JsonObject order, boolean detail) {
        int code = statusCode(order);
        String progress = Commerce.str(order, "progress", "");
        JsonArray goods = new JsonArray();
        int goodsNum = 0;
        for (JsonObject line : lines(order)) {
            goods.add(goodsBean(call, order, line));
            goodsNum += line.get("buyNum").getAsInt();
        }
        long restPayTime = 0;
        if (code == 1001) {
            restPayTime = order.has("payDeadline") ? Math.max(0, Commerce.num(order, "payDeadline") - Commerce.now()) : PAY_WINDOW;
        }
        boolean shipped = Commerce.rows(order, "logistics").size() > 0 && (code == 3001 || code == 7001 || code == 8001);
        JsonObject bean = obj("orderId", order.get("orderId"), "orderStatus", code, "orderStatusMsg", statusText(code),
                "brandName", Commerce.str(order, "brandName", "麦店自营"), "goodsList", goods, "goodsNum", goodsNum,
                "realPay", Commerce.money(order, "amount"), "saveAmount", Commerce.money(order, "saveAmount"),
                "restPayTime", restPayTime, "showLogistics", shipped ? 1 : 0, "showFinish", "shipped".equals(progress) ? 1 : 0);
        if (detail) {
            JsonObject address = order.has("address") ? order.getAsJsonObject("address") : new JsonObject();
            bean.addProperty("goodsAmount", Commerce.text(order.has("goodsAmount") ? Commerce.money(order, "goodsAmount") : Commerce.money(order, "amount")));
            bean.addProperty("deliveryFee", Commerce.text(Commerce.money(order, "deliveryFee")));
            bean.addProperty("couponAmount", Commerce.text(Commerce.money(order, "couponAmount")));
            bean.addProperty("createTime", Commerce.num(order, "createTime"));
            bean.addProperty("paidTime", Commerce.num(order, "paidTime"));
            bean.addProperty("payWay", Commerce.num(order, "payWay"));
            bean.addProperty("comment", Commerce.str(order, "comment", ""));
            for (String field : new String[] {"addressId", "addressee", "phone", "province", "city", "district", "detail"}) {
                bean.add(field, address.get(field));
            }
        }
        return bean;
    }

    /** A goods line of an order (MyOrderGoodsBean) with its after-sale, if any. */
    static JsonObject goodsBean(Call call, JsonObject order, JsonObject line) {
        JsonObject afterSale = AfterSaleEndpoints.of(call.state(), State.str(order, "orderId"), State.str(line, "skuCode"));
        int code = statusCode(order);
        boolean paid = code == 2001 || code == 3001 || code == 7001 || code == 8001;
        return obj("gdCode", State.str(line, "gdCode"), "skuCode", line.get("skuCode"), "goodsName", line.get("goodsName"),
                "goodsPic", Commerce.pic(call, Commerce.str(line, "goodsPic", "")),
                "specification", line.get("specification"), "salePrice", line.get("salePrice"), "buyNum", line.get("buyNum"),
                "refundId", afterSale == null ? 0 : afterSale.get("afterSaleId").getAsLong(),
                "refundStatus", afterSale == null ? 0 : AfterSaleEndpoints.goodsRefundStatus(afterSale),
                "canRefund", paid && afterSale == null && Commerce.num(line, "skuCode") > 0);
    }

    /** ****************************** preview ****************************** */

    /** The user's address of the id, or else the default one; null when there is none. */
    private static JsonObject address(Call call, JsonObject user, String addressId) {
        List<JsonObject> addresses = Commerce.addresses(call.state(), user);
        for (JsonObject address : addresses) {
            if (State.str(address, "id").equals(addressId)) {
                return address;
            }
        }
        return addressId == null && !addresses.isEmpty() ? addresses.get(0) : null;
    }

    /** The user's usable coupon of the userCouponId parameter, if it applies to the goods. */
    private static JsonObject chosenCoupon(Call call, JsonObject user, Priced priced) {
        String id = call.param("userCouponId");
        JsonObject userCoupon = id == null ? null : call.state().find("userCoupons", "user_coupon_id", id);
        if (userCoupon == null || !State.str(user, "uid").equals(State.str(userCoupon, "uid"))) {
            return null;
        }
        JsonObject view = CouponEndpoints.view(call.state(), userCoupon);
        return view != null && view.get("is_useable").getAsInt() == 1 && applies(view, priced) ? view : null;
    }

    /** The amount of the goods the coupon is for: those of its goods tag (limit_goods); null for none. */
    private static BigDecimal couponBase(JsonObject coupon, Priced priced) {
        String tag = Commerce.str(coupon, "limit_goods", "");
        return tag.isEmpty() ? priced.goodsAmount : priced.tagAmounts.get(tag);
    }

    /** Whether the coupon's goods are there, for at least its condition (its first number). */
    private static boolean applies(JsonObject coupon, Priced priced) {
        BigDecimal base = couponBase(coupon, priced);
        Matcher least = NUMBER.matcher(Commerce.str(coupon, "use_condition", ""));
        return base != null && (!least.find() || new BigDecimal(least.group()).compareTo(base) <= 0);
    }

    /** What the coupon takes off: its amount, or for a discount (is_discount 1, amount 9: 10% off) its share. */
    private static BigDecimal couponAmount(JsonObject coupon, Priced priced) {
        if (coupon == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal base = couponBase(coupon, priced);
        BigDecimal amount = Commerce.money(coupon, "amount");
        if (Commerce.num(coupon, "is_discount") == 1) {
            return base.multiply(BigDecimal.TEN.subtract(amount)).divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP);
        }
        return amount.min(base);
    }

    /** Marks the order's coupon used ("1") or unused again ("0"). */
    private static void useCoupon(State state, JsonObject order, String useStatus) {
        JsonObject userCoupon = state.find("userCoupons", "user_coupon_id", State.str(order, "userCouponId"));
        if (userCoupon != null) {
            userCoupon.addProperty("use_status", useStatus);
        }
    }

    /**
     * Goods priced for a user: the brands' lines that can be bought (PreviewResultShopBean:
     * brandId, brandName, brandIcon, goodsList, deliveryType, deliveryAmount, amount, goodsNum),
     * the ones that can't (wrong), and the sums. A brand's delivery fee is waived from its
     * freeDeliveryAmount on.
     */
    private static final class Priced {
        final JsonArray shops = new JsonArray();
        final JsonArray wrong = new JsonArray();
        final List<JsonObject> lines = new ArrayList<>();
        final Map<String, BigDecimal> tagAmounts = new LinkedHashMap<>();
        BigDecimal goodsAmount = BigDecimal.ZERO;
        BigDecimal deliveryFee = BigDecimal.ZERO;
        BigDecimal saveAmount = BigDecimal.ZERO;
        boolean gift;

        Priced(Call call, JsonObject user, JsonElement brands) throws ApiException {
            State state = call.state();
            if (brands == null || !brands.isJsonArray()) {
                throw Commerce.fail("缺少参数 brandGoodsInputVOList");
            }
            Map<String, JsonArray> byBrand = new LinkedHashMap<>();
            for (JsonElement brand : brands.getAsJsonArray()) {
                for (JsonObject item : Commerce.rows(brand.getAsJsonObject(), "goodsList")) {
                    String skuCode = State.str(item, "skuCode");
                    int num = item.get("buyNum").getAsInt();
                    JsonObject goods = Commerce.goodsOfSku(state, skuCode);
                    if (goods == null) {
                        JsonObject gone = item.deepCopy();
                        gone.addProperty("errorMsg", "商品不存在");
                        wrong.add(gone);
                        continue;
                    }
                    JsonObject sku = Commerce.sku(goods, skuCode);
                    BigDecimal price = Commerce.price(goods, sku, user);
                    String problem = num <= 0 ? "购买数量不正确" : CartEndpoints.problem(goods, sku, num);
                    JsonObject line = CartEndpoints.line(call, goods, sku, num, price, problem);
                    if (problem != null) {
                        wrong.add(line);
                        continue;
                    }
                    byBrand.computeIfAbsent(State.str(goods, "brandId"), k -> new JsonArray()).add(line);
                    lines.add(obj("gdCode", State.str(goods, "gdCode"), "skuCode", sku.get("skuCode"),
                            "goodsName", goods.get("name"), "goodsPic", CartEndpoints.picture(goods, sku),
                            "specification", line.get("specification"), "salePrice", price, "buyNum", num));
                    for (String tag : Commerce.strings(goods, "goodsTagIds")) {
                        tagAmounts.merge(tag, price.multiply(BigDecimal.valueOf(num)), BigDecimal::add);
                    }
                    gift |= Commerce.num(goods, "goodsType") == 1;
                    saveAmount = saveAmount.add(Commerce.money(sku, "wheatPrice").subtract(price).multiply(BigDecimal.valueOf(num)));
                }
            }
            for (Map.Entry<String, JsonArray> entry : byBrand.entrySet()) {
                JsonObject brand = Commerce.brand(state, entry.getKey());
                BigDecimal amount = BigDecimal.ZERO;
                int goodsNum = 0;
                for (JsonElement line : entry.getValue()) {
                    int num = line.getAsJsonObject().get("buyNum").getAsInt();
                    amount = amount.add(Commerce.money(line.getAsJsonObject(), "salePrice").multiply(BigDecimal.valueOf(num)));
                    goodsNum += num;
                }
                BigDecimal free = Commerce.money(brand, "freeDeliveryAmount");
                BigDecimal delivery = free.signum() > 0 && amount.compareTo(free) >= 0 ? BigDecimal.ZERO : Commerce.money(brand, "deliveryFee");
                goodsAmount = goodsAmount.add(amount);
                deliveryFee = deliveryFee.add(delivery);
                shops.add(obj("brandId", entry.getKey(), "brandName", brand.get("brandName"),
                        "brandIcon", Commerce.pic(call, Commerce.str(brand, "brandIcon", "")), "goodsList", entry.getValue(),
                        "deliveryType", delivery.signum() == 0 ? "包邮" : "快递", "deliveryAmount", delivery,
                        "amount", amount.add(delivery), "goodsNum", goodsNum));
            }
        }

        BigDecimal total() {
            return goodsAmount.add(deliveryFee);
        }
    }
}
