// Part of the stand-in for the shop's backend servers (see BackendServer.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.zalbetix.base.middle.net.NetworkConfig;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static server.Commerce.obj;

/**
 * Part of the stand-in for the shop's backend servers (see {@link BackendServer}): what users
 * earn (profits of their members' orders, wheat ears) and the app's event log.
 * <p>
 * "profits": uid (who earns), orderId, sourceUserId (the member who ordered), goodsAmount,
 * commissionAmount, differenceAmount, status (1 unsettled, 2 settled, 3 refunded; the app asks
 * by 101 / 201 / 301), orderSource, createTime. A user's members are the users whose
 * inviterUid is theirs (bindTime "yyyy-MM-dd HH:mm:ss"). "coinRecords" (wheat ears): uid,
 * amount, isPlatform, remark, orderCode, subject, statusDesc, settled, createTime. "events":
 * the uploaded EventEntity rows.
 */
public class ProfitEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        server.route("GET", "/user/profit/overview", call -> {
            JsonObject user = call.requireUser();
            String month = format("yyyy-MM", Commerce.now());
            String today = format("yyyy-MM-dd", Commerce.now());
            BigDecimal unsettled = BigDecimal.ZERO;
            BigDecimal settled = BigDecimal.ZERO;
            BigDecimal monthSale = BigDecimal.ZERO;
            BigDecimal monthProfit = BigDecimal.ZERO;
            int todayOrders = 0;
            for (JsonObject profit : profits(call.state(), user)) {
                int status = (int) Commerce.num(profit, "status");
                String day = format("yyyy-MM-dd", Commerce.num(profit, "createTime"));
                unsettled = status == 1 ? unsettled.add(amount(profit)) : unsettled;
                settled = status == 2 ? settled.add(amount(profit)) : settled;
                if (status != 3 && day.startsWith(month)) {
                    monthSale = monthSale.add(Commerce.money(profit, "goodsAmount"));
                    monthProfit = monthProfit.add(amount(profit));
                }
                todayOrders += day.equals(today) ? 1 : 0;
            }
            BigDecimal saved = BigDecimal.ZERO;
            for (JsonObject order : OrderEndpoints.userOrders(call.state(), user)) {
                if ("paid".equals(State.str(order, "status"))) {
                    saved = saved.add(Commerce.money(order, "saveAmount"));
                }
            }
            return obj("monthSaleAmount", monthSale, "todayOrderNum", todayOrders, "expectProfit", unsettled,
                    "withdrawBalance", settled, "unsettledProfit", unsettled, "addUpProfit", unsettled.add(settled),
                    "saveAmount", saved, "settledProfit", settled, "monthProfit", monthProfit);
        });

        // The user's profits of one status (101 / 201 / 301; else all), a page of ten (nt: the page).
        server.route("GET", "/user/profit/settle/list", call -> {
            JsonObject user = call.requireUser();
            int status = status(call.intParam("status", 0));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject profit : profits(call.state(), user)) {
                if (status == 0 || Commerce.num(profit, "status") == status) {
                    list.add(obj("orderId", profit.get("orderId"),
                            "createTime", format("yyyy-MM-dd HH:mm", Commerce.num(profit, "createTime")),
                            "orderAmount", Commerce.money(profit, "goodsAmount"), "profit", amount(profit)));
                }
            }
            return Commerce.page(list, Commerce.pageNo(call, "nt"), Commerce.PAGE_SIZE);
        });

        // A member of the user, with the orders and profits the user has from them.
        server.route("GET", "/user/bind/profit/overview", call -> {
            JsonObject user = call.requireUser();
            JsonObject member = member(call, user, call.requireParam("sourceUserId"));
            String memberUid = State.str(member, "uid");
            BigDecimal settled = BigDecimal.ZERO;
            int orders = 0;
            for (JsonObject profit : profits(call.state(), user)) {
                if (memberUid.equals(State.str(profit, "sourceUserId"))) {
                    orders++;
                    settled = Commerce.num(profit, "status") == 2 ? settled.add(amount(profit)) : settled;
                }
            }
            String mp = Commerce.str(member, "mp", "");
            return obj("userId", memberUid, "userName", Commerce.str(member, "nickName", ""),
                    "userIcon", Commerce.pic(call, Commerce.str(member, "avatar", "")), "wxNickName", Commerce.str(member, "nickName", ""),
                    "mobile", mp.length() == 11 ? mp.substring(0, 3) + "****" + mp.substring(7) : mp,
                    "bindTime", bindTime(member), "isVip", Commerce.isVip(member) ? 1 : 0, "orderNum", orders,
                    "subMemberNum", call.state().findAll("users", "inviterUid", memberUid).size(),
                    "settledProfit", settled);
        });

        // The user's profits by order (of one member: sourceUserId other than the user), of one
        // status (101 / 201 / 301, or 1 / 2 / 3; else all).
        server.route("GET", "/user/bind/profit/List", call -> {
            JsonObject user = call.requireUser();
            String source = call.param("sourceUserId");
            boolean ofMember = source != null && !source.isEmpty() && !source.equals(State.str(user, "uid"));
            int status = status(call.intParam("status", 0));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject profit : profits(call.state(), user)) {
                if ((!ofMember || source.equals(State.str(profit, "sourceUserId")))
                        && (status <= 0 || Commerce.num(profit, "status") == status)) {
                    JsonObject order = call.state().find("orders", "orderId", State.str(profit, "orderId"));
                    list.add(obj("orderId", profit.get("orderId"), "status", profit.get("status"),
                            "goodsList", pictures(call, order), "goodsNum", pieces(order), "expectAmount", amount(profit)));
                }
            }
            return Commerce.page(list, Commerce.pageNo(call, "pageNo"), Commerce.PAGE_SIZE);
        });

        // One order the user earns from, with its member and the profit.
        server.route("GET", "/user/profit/order/detail", call -> {
            JsonObject user = call.requireUser();
            String orderId = call.requireParam("orderId");
            JsonObject profit = null;
            for (JsonObject row : profits(call.state(), user)) {
                profit = orderId.equals(State.str(row, "orderId")) ? row : profit;
            }
            if (profit == null) {
                throw new ApiException(NetworkConfig.ERROR_NO_DATA, "订单不存在");
            }
            JsonObject order = call.state().find("orders", "orderId", orderId);
            JsonObject member = call.state().find("users", "uid", State.str(profit, "sourceUserId"));
            int status = (int) Commerce.num(profit, "status");
            return obj("userId", profit.get("sourceUserId"), "userName", Commerce.str(member, "nickName", ""),
                    "userIdentity", Commerce.isVip(member) ? 2 : 1, "bindType", Commerce.num(member, "bindType"),
                    "orderId", orderId, "createTime", profit.get("createTime"), "finishTime", Commerce.num(order, "finishTime"),
                    "goodsList", pictures(call, order), "goodsNum", pieces(order),
                    "goodsAmount", Commerce.money(profit, "goodsAmount"), "commissionAmount", Commerce.money(profit, "commissionAmount"),
                    "differenceAmount", Commerce.money(profit, "differenceAmount"), "expectAmount", amount(profit),
                    "settleStatus", status * 100 + 1, "orderStatus", order == null ? 0 : OrderEndpoints.statusCode(order),
                    "orderSource", Commerce.str(profit, "orderSource", ""), "bindTime", bindTime(member),
                    "userIcon", Commerce.pic(call, Commerce.str(member, "avatar", "")), "refundAmount", status == 3 ? amount(profit) : BigDecimal.ZERO);
        });

        // The user's wheat ears: settled (balance) and on the way.
        server.route("GET", "/myshop/coin/user/account", call -> {
            JsonObject user = call.requireUser();
            BigDecimal balance = BigDecimal.ZERO;
            BigDecimal transit = BigDecimal.ZERO;
            for (JsonObject record : call.state().findAll("coinRecords", "uid", State.str(user, "uid"))) {
                if (record.get("settled").getAsBoolean()) {
                    balance = balance.add(Commerce.money(record, "amount"));
                } else {
                    transit = transit.add(Commerce.money(record, "amount"));
                }
            }
            return obj("balance", balance, "transitBalance", transit);
        });

        server.route("GET", "/myshop/coin/user/records", call -> {
            JsonObject user = call.requireUser();
            List<JsonObject> records = call.state().findAll("coinRecords", "uid", State.str(user, "uid"));
            records.sort(Comparator.comparingLong((JsonObject r) -> Commerce.num(r, "createTime")).reversed());
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject record : records) {
                list.add(obj("amount", Commerce.money(record, "amount"), "isPlatform", record.get("isPlatform"),
                        "remark", record.get("remark"), "orderCode", record.get("orderCode"),
                        "subject", record.get("subject"), "statusDesc", record.get("statusDesc")));
            }
            return Commerce.page(list, Commerce.pageNo(call, "pageNo"), Commerce.PAGE_SIZE);
        });

        // The app's events (logDetails: EventEntity rows), kept in "events"; answers how many.
        server.route("POST", "/v1/public/log/add", call -> {
            JsonElement events = call.jsonParam("logDetails");
            if (events == null || !events.isJsonArray()) {
                throw Commerce.fail("缺少参数 logDetails");
            }
            for (JsonElement event : events.getAsJsonArray()) {
                JsonObject row = event.getAsJsonObject().deepCopy();
                row.addProperty("receivedTime", Commerce.now());
                call.state().insert("events", row);
            }
            return obj("count", events.getAsJsonArray().size());
        });
    }

    /** The user's profits, newest first. */
    private static List<JsonObject> profits(State state, JsonObject user) {
        List<JsonObject> profits = state.findAll("profits", "uid", State.str(user, "uid"));
        profits.sort(Comparator.comparingLong((JsonObject p) -> Commerce.num(p, "createTime")).reversed());
        return profits;
    }

    private static BigDecimal amount(JsonObject profit) {
        return Commerce.money(profit, "commissionAmount").add(Commerce.money(profit, "differenceAmount"));
    }

    /** A status the app asks by (101, 201, 301) as a profit's status (1, 2, 3). */
    private static int status(int asked) {
        return asked > 100 ? asked / 100 : asked;
    }

    /** The user's member (a user they invited); an error answer when it is not theirs. */
    private static JsonObject member(Call call, JsonObject user, String memberUid) throws ApiException {
        JsonObject member = call.state().find("users", "uid", memberUid);
        if (member == null || !State.str(user, "uid").equals(State.str(member, "inviterUid"))) {
            throw Commerce.fail("不是您的会员");
        }
        return member;
    }

    /** When the member was bound, in milliseconds (0 when unknown). */
    private static long bindTime(JsonObject member) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(Commerce.str(member, "bindTime", "")).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static JsonArray pictures(Call call, JsonObject order) {
        JsonArray pictures = new JsonArray();
        if (order != null) {
            for (JsonObject line : OrderEndpoints.lines(order)) {
                pictures.add(obj("pic", Commerce.pic(call, Commerce.str(line, "goodsPic", ""))));
            }
        }
        return pictures;
    }

    private static int pieces(JsonObject order) {
        int pieces = 0;
        if (order != null) {
            for (JsonObject line : OrderEndpoints.lines(order)) {
                pieces += line.get("buyNum").getAsInt();
            }
        }
        return pieces;
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(time));
    }
}
