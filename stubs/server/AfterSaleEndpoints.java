// Part of the stand-in for the shop's backend servers (see BackendServer.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.zalbetix.base.middle.net.NetworkConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static server.Commerce.obj;

/**
 * Part of the stand-in for the shop's backend servers (see {@link BackendServer}): after-sales
 * (refunds of order lines) and ratings of the order server.
 * <p>
 * "afterSales": afterSaleId, uid, orderId, skuCode, reasonCode, content, pics, refundNum,
 * refundAmount, refundStatus (201 waiting for the goods to come back, 1 refunding, 2 closed,
 * 3 refunded), createTime, audit (title, message, time; oldest first), returnLogistics.
 * "afterSaleReasons": code, desc. "estimates" (ratings of order lines): id, uid, orderId, gdCode,
 * skuCode, name, specification, iconAddr, goodsScore, comment, imageUrlList, anonymous,
 * createTime. A brand's returnMan, returnTel and returnAddr take returned goods.
 */
public class AfterSaleEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        // What can be asked back for a line of a paid order: its goods, the reasons, the amount.
        server.route("GET", "/myshop/afterSale/apply", call -> {
            JsonObject order = OrderEndpoints.userOrder(call, call.requireUser());
            JsonObject line = refundableLine(call, order);
            boolean delivery = OrderEndpoints.statusCode(order) == 2001 && Commerce.money(order, "deliveryFee").signum() > 0;
            JsonArray reasons = new JsonArray();
            for (JsonObject reason : Commerce.all(call.state(), "afterSaleReasons")) {
                reasons.add(obj("code", reason.get("code"), "desc", reason.get("desc"), "select", false));
            }
            return obj("brandName", Commerce.str(order, "brandName", ""),
                    "goodsInfo", OrderEndpoints.goodsBean(call, order, line), "reasonList", reasons,
                    "refundAmount", lineAmount(line, line.get("buyNum").getAsInt()).add(delivery ? Commerce.money(order, "deliveryFee") : BigDecimal.ZERO),
                    "showDelivery", delivery ? 1 : 0, "deliveryAmount", Commerce.money(order, "deliveryFee"));
        });

        // A new after-sale of refundNum pieces of the line; answers its id. Shipped goods must
        // come back first (201); the delivery fee comes back with every piece of an unshipped line.
        server.route("POST", "/myshop/afterSale/save", call -> {
            JsonObject user = call.requireUser();
            JsonObject order = OrderEndpoints.userOrder(call, user);
            JsonObject line = refundableLine(call, order);
            int num = call.intParam("refundNum", 0);
            if (num < 1 || num > line.get("buyNum").getAsInt()) {
                throw Commerce.fail("退款数量不正确");
            }
            String reasonCode = call.requireParam("reasonCode");
            JsonObject reason = call.state().find("afterSaleReasons", "code", reasonCode);
            if (reason == null) {
                throw Commerce.fail("请选择退款原因");
            }
            int code = OrderEndpoints.statusCode(order);
            BigDecimal amount = lineAmount(line, num);
            if (code == 2001 && num == line.get("buyNum").getAsInt()) {
                amount = amount.add(Commerce.money(order, "deliveryFee"));
            }
            long now = Commerce.now();
            long id = call.state().nextId("afterSale");
            JsonElement pics = call.jsonParam("pics");
            JsonArray audit = new JsonArray();
            audit.add(obj("title", "提交申请", "message", "退款原因：" + State.str(reason, "desc") + "，等待商家处理", "time", now));
            call.state().insert("afterSales", obj("afterSaleId", id, "uid", State.str(user, "uid"),
                    "orderId", order.get("orderId"), "skuCode", line.get("skuCode"), "reasonCode", Integer.parseInt(reasonCode),
                    "content", call.param("content") == null ? "" : call.param("content"),
                    "pics", pics != null && pics.isJsonArray() ? pics : new JsonArray(), "refundNum", num,
                    "refundAmount", amount, "refundStatus", code == 2001 ? 1 : 201, "createTime", now, "audit", audit));
            return String.valueOf(id);
        });

        // The user's after-sales, newest first.
        server.route("GET", "/myshop/afterSale/list", call -> {
            JsonObject user = call.requireUser();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject afterSale : newestFirst(call.state().findAll("afterSales", "uid", State.str(user, "uid")))) {
                list.add(detail(call, afterSale));
            }
            return Commerce.page(list, Commerce.pageNo(call, "pageNo"), Commerce.PAGE_SIZE);
        });

        server.route("GET", "/myshop/afterSale/detail", call ->
                detail(call, userAfterSale(call, call.requireUser())));

        // actionType 1: the user withdraws it; 2: the goods were sent back (company, number);
        // 3: the user refuses the parcel so that it goes back.
        server.route("POST", "/myshop/afterSale/user/handle", call -> {
            JsonObject afterSale = userAfterSale(call, call.requireUser());
            if (!inProgress(afterSale)) {
                throw Commerce.fail("售后已结束");
            }
            int action = call.intParam("actionType", 0);
            JsonArray audit = afterSale.getAsJsonArray("audit");
            long now = Commerce.now();
            if (action == 1) {
                afterSale.addProperty("refundStatus", 2);
                audit.add(obj("title", "撤销申请", "message", "您已撤销退款申请，售后关闭", "time", now));
            } else if (action == 2) {
                if (afterSale.get("refundStatus").getAsInt() != 201) {
                    throw Commerce.fail("无需寄回商品");
                }
                String number = call.requireParam("logisticsCode");
                String company = call.requireParam("companyName");
                afterSale.add("returnLogistics", obj("companyCode", call.param("companyCode"), "companyName", company,
                        "logisticsCode", number));
                afterSale.addProperty("refundStatus", 1);
                audit.add(obj("title", "商品已寄回", "message", company + " " + number + "，等待商家收货", "time", now));
            } else if (action == 3) {
                audit.add(obj("title", "拒收商品", "message", "您已拒收商品，商家收到退回的商品后为您退款", "time", now));
            } else {
                throw Commerce.fail("不支持的操作");
            }
            return "操作成功";
        });

        // A goods' ratings, newest first (pageSize per page).
        server.route("GET", "/app/query/estimate/for/app", call -> {
            String gdCode = call.requireParam("gdCode");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject estimate : newestFirst(call.state().findAll("estimates", "gdCode", gdCode))) {
                list.add(rating(call, estimate));
            }
            return Commerce.page(list, Commerce.pageNo(call, "pageNo"), Math.max(1, call.intParam("pageSize", Commerce.PAGE_SIZE)));
        });

        // The user's ratings, newest first.
        server.route("GET", "/app/query/estimate", call -> {
            JsonObject user = call.requireUser();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject estimate : newestFirst(call.state().findAll("estimates", "uid", State.str(user, "uid")))) {
                list.add(rating(call, estimate));
            }
            return Commerce.page(list, Commerce.pageNo(call, "pageNo"), Commerce.PAGE_SIZE);
        });

        // Ratings of a received order's goods (goodsMarkList); the order is then finished.
        server.route("POST", "/app/order/saveEstimate", call -> {
            JsonObject user = call.requireUser();
            JsonObject order = OrderEndpoints.userOrder(call, user);
            if (OrderEndpoints.statusCode(order) != 7001) {
                throw Commerce.fail("该订单不能评价");
            }
            JsonElement marks = call.jsonParam("goodsMarkList");
            if (marks == null || !marks.isJsonArray() || marks.getAsJsonArray().size() == 0) {
                throw Commerce.fail("请为商品评分");
            }
            long now = Commerce.now();
            for (JsonElement element : marks.getAsJsonArray()) {
                JsonObject mark = element.getAsJsonObject();
                JsonObject line = null;
                for (JsonObject candidate : OrderEndpoints.lines(order)) {
                    if (State.str(candidate, "skuCode").equals(State.str(mark, "skuCode"))) {
                        line = candidate;
                    }
                }
                if (line == null) {
                    throw Commerce.fail("订单中没有该商品");
                }
                call.state().insert("estimates", obj("id", call.state().nextId("estimate"), "uid", State.str(user, "uid"),
                        "orderId", order.get("orderId"), "gdCode", State.str(line, "gdCode"), "skuCode", line.get("skuCode"),
                        "name", line.get("goodsName"), "specification", line.get("specification"), "iconAddr", line.get("goodsPic"),
                        "goodsScore", Math.max(1, Math.min(5, (int) Commerce.num(mark, "goodsScore"))),
                        "comment", Commerce.str(mark, "comment", ""),
                        "imageUrlList", mark.has("imageUrlList") && mark.get("imageUrlList").isJsonArray() ? mark.get("imageUrlList") : new JsonArray(),
                        "anonymous", call.intParam("anonymous", 0), "holisticEvaluation", call.intParam("holisticEvaluation", 0),
                        "logisticsEvaluation", call.intParam("logisticsEvaluation", 0), "serviceEttitude", call.intParam("serviceEttitude", 0),
                        "createTime", now));
            }
            order.addProperty("progress", "rated");
            return "评价成功";
        });

        server.route("GET", "/app/order/deleteEstimate", call -> {
            JsonObject user = call.requireUser();
            JsonObject estimate = call.state().find("estimates", "id", call.requireParam("id"));
            if (estimate == null || !State.str(user, "uid").equals(State.str(estimate, "uid"))) {
                throw new ApiException(NetworkConfig.ERROR_NO_DATA, "评价不存在");
            }
            call.state().table("estimates").remove(estimate);
            return "删除成功";
        });
    }

    /** The latest after-sale of the order's line; null when it has none. */
    static JsonObject of(State state, String orderId, String skuCode) {
        JsonObject latest = null;
        for (JsonObject afterSale : state.findAll("afterSales", "orderId", orderId)) {
            if (State.str(afterSale, "skuCode").equals(skuCode)) {
                latest = afterSale;
            }
        }
        return latest;
    }

    static boolean inProgress(JsonObject afterSale) {
        int status = afterSale.get("refundStatus").getAsInt();
        return status == 1 || status == 201;
    }

    /** The refund status an order line shows: 1 in progress, 2 refunded, 3 closed. */
    static int goodsRefundStatus(JsonObject afterSale) {
        int status = afterSale.get("refundStatus").getAsInt();
        return inProgress(afterSale) ? 1 : status == 3 ? 2 : 3;
    }

    /** The order line of the skuCode parameter; the order must be paid and the line not in an after-sale. */
    private static JsonObject refundableLine(Call call, JsonObject order) throws ApiException {
        int code = OrderEndpoints.statusCode(order);
        if (code == 1001 || code == 4001 || code == 5001) {
            throw Commerce.fail("该订单不能申请售后");
        }
        String skuCode = call.requireParam("skuCode");
        for (JsonObject line : OrderEndpoints.lines(order)) {
            if (State.str(line, "skuCode").equals(skuCode)) {
                JsonObject afterSale = of(call.state(), State.str(order, "orderId"), skuCode);
                if (afterSale != null && afterSale.get("refundStatus").getAsInt() != 2) {
                    throw Commerce.fail("该商品已申请售后");
                }
                return line;
            }
        }
        throw Commerce.fail("订单中没有该商品");
    }

    private static BigDecimal lineAmount(JsonObject line, int num) {
        return Commerce.money(line, "salePrice").multiply(BigDecimal.valueOf(num));
    }

    private static JsonObject userAfterSale(Call call, JsonObject user) throws ApiException {
        JsonObject afterSale = call.state().find("afterSales", "afterSaleId", call.requireParam("afterSaleId"));
        if (afterSale == null || !State.str(user, "uid").equals(State.str(afterSale, "uid"))) {
            throw new ApiException(NetworkConfig.ERROR_NO_DATA, "售后不存在");
        }
        return afterSale;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparingLong((JsonObject row) -> Commerce.num(row, "createTime")).reversed());
        return rows;
    }

    /** The after-sale as an AfterSaleDetailBean (its line shows the pieces asked back). */
    private static JsonObject detail(Call call, JsonObject afterSale) {
        State state = call.state();
        JsonObject order = state.find("orders", "orderId", State.str(afterSale, "orderId"));
        JsonObject line = null;
        for (JsonObject candidate : OrderEndpoints.lines(order)) {
            if (State.str(candidate, "skuCode").equals(State.str(afterSale, "skuCode"))) {
                line = candidate;
            }
        }
        JsonObject goods = OrderEndpoints.goodsBean(call, order, line);
        goods.add("buyNum", afterSale.get("refundNum"));
        String brandId = Commerce.str(Commerce.goodsOfSku(state, State.str(afterSale, "skuCode")), "brandId", "");
        JsonObject brand = Commerce.brand(state, brandId);
        List<JsonObject> audit = Commerce.rows(afterSale, "audit");
        Collections.reverse(audit);
        int status = afterSale.get("refundStatus").getAsInt();
        return obj("afterSaleId", afterSale.get("afterSaleId"), "orderId", afterSale.get("orderId"),
                "orderStatus", OrderEndpoints.statusCode(order), "brandId", brandId.isEmpty() ? 0 : Integer.parseInt(brandId),
                "brandIcon", Commerce.pic(call, Commerce.str(brand, "brandIcon", "")), "brandName", Commerce.str(order, "brandName", ""),
                "createTime", afterSale.get("createTime"), "showCancel", inProgress(afterSale) ? 1 : status == 2 ? 2 : 0,
                "goodsList", Commerce.array(Collections.singletonList(goods)), "auditInfoList", Commerce.array(audit),
                "returnLogisticsMan", Commerce.str(brand, "returnMan", ""), "returnLogisticsTel", Commerce.str(brand, "returnTel", ""),
                "returnLogisticsAddr", Commerce.str(brand, "returnAddr", ""),
                "refundAmount", afterSale.get("refundAmount"), "refundStatus", status);
    }

    /** A rating as a GoodsRateContentBean; an anonymous one hides the user. */
    private static JsonObject rating(Call call, JsonObject estimate) {
        State state = call.state();
        JsonObject user = state.find("users", "uid", State.str(estimate, "uid"));
        boolean anonymous = Commerce.num(estimate, "anonymous") == 1;
        JsonObject goods = Commerce.goods(state, State.str(estimate, "gdCode"));
        return obj("id", estimate.get("id"),
                "userName", anonymous || user == null ? "匿名用户" : Commerce.str(user, "nickName", ""),
                "userPhotoUrl", anonymous || user == null ? "" : Commerce.pic(call, Commerce.str(user, "avatar", "")),
                "goodsScore", estimate.get("goodsScore"), "comment", estimate.get("comment"),
                "imageUrlList", estimate.get("imageUrlList"), "createTime", estimate.get("createTime"),
                "supplierName", Commerce.str(Commerce.brand(state, Commerce.str(goods, "brandId", "")), "brandName", ""),
                "name", estimate.get("name"), "iconAddr", Commerce.pic(call, Commerce.str(estimate, "iconAddr", "")), "specification", estimate.get("specification"));
    }
}
