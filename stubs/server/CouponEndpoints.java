// Part of the stand-in for the shop's backend servers (see BackendServer.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.zalbetix.base.middle.net.NetworkConfig;

import java.util.Map;

/**
 * Part of the stand-in for the shop's backend servers (see {@link BackendServer}): the user's
 * coupons, and the coupon center's redeem codes.
 * <p>
 * "coupons" are the coupon kinds (rows in CouponBean's JSON names: coupon_id, business_code,
 * business_name, coupon_name, amount, coupon_type, use_start_time, use_end_time, use_condition,
 * ...); "userCoupons" the coupons users hold (user_coupon_id, uid, coupon_id, consume_time,
 * use_status 0 unused / 1 used); "redeemCodes" the codes (code, coupon_id, business_code,
 * usedBy). A coupon past its use_end_time is expired (use_status 2).
 */
public class CouponEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        server.route("POST", "/coupon/pub/coupon/mycoupon", call -> coupons(call, true));
        server.route("POST", "/coupon/pub/coupon/unablecoupon", call -> coupons(call, false));

        server.route("POST", "/pub/coupon/exchange", call -> {
            JsonObject user = call.requireUser();
            JsonObject code = call.state().find("redeemCodes", "code", call.requireParam("redeem_code").trim());
            if (code == null || !State.str(code, "business_code").equals(call.param("business_code"))) {
                throw new ApiException(NetworkConfig.ERROR_OPERATION, "兑换码不存在");
            }
            if (!AccountEndpoints.isEmpty(State.str(code, "usedBy"))) {
                throw new ApiException(NetworkConfig.ERROR_OPERATION, "兑换码已被使用");
            }
            code.addProperty("usedBy", State.str(user, "uid"));
            JsonObject userCoupon = new JsonObject();
            userCoupon.addProperty("user_coupon_id", String.valueOf(call.state().nextId("userCoupon")));
            userCoupon.addProperty("uid", State.str(user, "uid"));
            userCoupon.addProperty("coupon_id", State.str(code, "coupon_id"));
            userCoupon.addProperty("consume_time", AccountEndpoints.now());
            userCoupon.addProperty("use_status", "0");
            call.state().insert("userCoupons", userCoupon);
            return view(call.state(), userCoupon);
        });
    }

    /** The user's usable coupons, or the used and expired ones; null (no data) for none. */
    private static JsonArray coupons(Call call, boolean usable) throws ApiException {
        JsonObject user = call.requireUser();
        JsonArray list = new JsonArray();
        for (JsonObject userCoupon : call.state().findAll("userCoupons", "uid", State.str(user, "uid"))) {
            JsonObject coupon = view(call.state(), userCoupon);
            if (coupon != null && (coupon.get("is_useable").getAsInt() == 1) == usable) {
                list.add(coupon);
            }
        }
        return list.size() == 0 ? null : list;
    }

    /** How many usable coupons the user holds. */
    static int usableCount(State state, String uid) {
        int count = 0;
        for (JsonObject userCoupon : state.findAll("userCoupons", "uid", uid)) {
            JsonObject coupon = view(state, userCoupon);
            if (coupon != null && coupon.get("is_useable").getAsInt() == 1) {
                count++;
            }
        }
        return count;
    }

    /** CouponBean of a coupon the user holds: its kind, with the state it is in now. */
    static JsonObject view(State state, JsonObject userCoupon) {
        JsonObject kind = state.find("coupons", "coupon_id", State.str(userCoupon, "coupon_id"));
        if (kind == null) {
            return null;
        }
        JsonObject coupon = kind.deepCopy();
        for (Map.Entry<String, JsonElement> entry : userCoupon.entrySet()) {
            coupon.add(entry.getKey(), entry.getValue());
        }
        String status = State.str(userCoupon, "use_status");
        if ("0".equals(status) && AccountEndpoints.now().compareTo(State.str(kind, "use_end_time")) > 0) {
            status = "2";
        }
        coupon.addProperty("use_status", status);
        coupon.addProperty("is_useable", "0".equals(status) ? 1 : 0);
        coupon.addProperty("unable_message", "0".equals(status) ? "" : "1".equals(status) ? "已使用" : "已过期");
        return coupon;
    }
}
