// Part of the stand-in for the shop's backend servers (see BackendServer.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.zalbetix.base.middle.net.NetworkConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the shop's backend servers (see {@link BackendServer}): payment of
 * the order server (pay ways, pay request, pay result).
 * <p>
 * No payment really happens here: a pay request is recorded and answered with the data the
 * payment app would need, and an order counts as paid only when the state says so.
 */
public class PayEndpoints implements Endpoints {

    private static final int PROVIDER_WECHAT = 3;
    private static final int PROVIDER_ALIPAY = 5;

    @Override
    public void register(BackendServer server) {
        // The pay ways for an unpaid order of the user.
        server.route("GET", "/myshop/payway", call -> {
            JsonObject user = call.requireUser();
            unpaidOrder(call, user);
            return call.state().table("payWays").deepCopy();
        });

        // A pay request for an unpaid order with one of the pay ways; recorded in "payments".
        server.route("POST", "/myshop/pay", call -> {
            JsonObject user = call.requireUser();
            JsonObject order = unpaidOrder(call, user);
            int payType = call.intParam("payType", 0);
            if (!providers(call).contains(payType)) {
                throw new ApiException(NetworkConfig.ERROR_OPERATION, "不支持的支付方式");
            }
            String orderId = State.str(order, "orderId");
            String payNo = "P" + call.state().nextId("payment");

            JsonObject payment = new JsonObject();
            payment.addProperty("payNo", payNo);
            payment.addProperty("orderId", orderId);
            payment.addProperty("uid", State.str(user, "uid"));
            payment.addProperty("payType", payType);
            payment.addProperty("amount", State.str(order, "amount"));
            payment.addProperty("status", "created");
            call.state().insert("payments", payment);

            JsonObject payBean = new JsonObject();
            payBean.addProperty("payNo", payNo);
            payBean.addProperty("orderId", orderId);
            payBean.addProperty("payType", payType);
            if (payType == PROVIDER_WECHAT) {
                long timeStamp = System.currentTimeMillis() / 1000;
                String rndStr = Long.toHexString(Double.doubleToLongBits(Math.random()));
                payBean.addProperty("prepayId", "wx" + payNo);
                payBean.addProperty("rndStr", rndStr);
                payBean.addProperty("timeStamp", timeStamp);
                payBean.addProperty("package", "Sign=WXPay");
                payBean.addProperty("sign", sign("prepayId=wx" + payNo, "rndStr=" + rndStr,
                        "timeStamp=" + timeStamp, "package=Sign=WXPay"));
            } else if (payType == PROVIDER_ALIPAY) {
                String orderInfo = "out_trade_no=" + payNo + "&subject=" + State.str(order, "title")
                        + "&total_amount=" + State.str(order, "amount");
                payBean.addProperty("sign", orderInfo + "&sign=" + sign(orderInfo));
            } else {
                // UnionPay: the transaction number its payment control takes.
                payBean.addProperty("tn", "TN" + payNo);
            }
            return payBean;
        });

        // The result of a payment the app reports as done: status 1 with a message when the paid
        // order made the user a member, 0 otherwise.
        server.route("POST", "/myshop/pay/success", call -> {
            JsonObject user = call.requireUser();
            JsonObject order = userOrder(call, user);
            JsonObject result = new JsonObject();
            boolean paid = "paid".equals(State.str(order, "status"));
            if (paid && "vip".equals(State.str(order, "type"))) {
                result.addProperty("status", 1);
                result.addProperty("message", "恭喜您成为会员，会员有效期至" + State.str(user, "vipExpireTime"));
            } else {
                result.addProperty("status", 0);
                result.addProperty("message", paid ? "支付成功" : "订单尚未支付");
            }
            return result;
        });
    }

    /** The order of the orderId parameter, which must be the user's. */
    private static JsonObject userOrder(Call call, JsonObject user) throws ApiException {
        JsonObject order = call.state().find("orders", "orderId", call.requireParam("orderId"));
        if (order == null || !State.str(user, "uid").equals(State.str(order, "uid"))) {
            throw new ApiException(NetworkConfig.ERROR_OPERATION, "订单不存在");
        }
        return order;
    }

    /** The user's order, which must not be paid yet. */
    private static JsonObject unpaidOrder(Call call, JsonObject user) throws ApiException {
        JsonObject order = userOrder(call, user);
        if (!"unpaid".equals(State.str(order, "status"))) {
            throw new ApiException(NetworkConfig.ERROR_OPERATION, "订单已支付或已关闭");
        }
        return order;
    }

    /** The providers of the pay ways (the app sends the phone makers' pays as UnionPay, 30). */
    private static List<Integer> providers(Call call) {
        List<Integer> providers = new ArrayList<>();
        JsonArray payWays = call.state().table("payWays");
        for (JsonElement payWay : payWays) {
            int provider = payWay.getAsJsonObject().get("provider").getAsInt();
            providers.add(provider);
        }
        return providers;
    }

    private static String sign(String... parts) {
        List<String[]> params = new ArrayList<>();
        for (String part : parts) {
            int eq = part.indexOf('=');
            params.add(new String[] {part.substring(0, eq), part.substring(eq + 1)});
        }
        return BackendServer.sign(params);
    }
}
