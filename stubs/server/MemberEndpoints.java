// Part of the stand-in for the shop's backend servers (see BackendServer.java).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.zalbetix.base.middle.net.NetworkConfig;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-in for the shop's backend servers (see {@link BackendServer}): the member
 * (user) endpoints of the PHP merchant server: user info and its changes, the members the user
 * invited and the rewards for them, VIP (the new user's gift, the expiry reminder), identity
 * verification ("userAuths").
 * <p>
 * The app also sends login_token, its encrypted copy of the token; the user is found by the
 * token header of the sign retrofit.
 */
public class MemberEndpoints implements Endpoints {

    /** Days before the VIP expiry from which the reminder is shown. */
    private static final int DUE_DAYS = 30;

    private static final String[][] CONSTELLATIONS = {
            {"0120", "摩羯座"}, {"0219", "水瓶座"}, {"0321", "双鱼座"}, {"0420", "白羊座"}, {"0521", "金牛座"},
            {"0622", "双子座"}, {"0723", "巨蟹座"}, {"0823", "狮子座"}, {"0923", "处女座"}, {"1024", "天秤座"},
            {"1123", "天蝎座"}, {"1222", "射手座"}, {"1232", "摩羯座"}};

    @Override
    public void register(BackendServer server) {
        server.route("POST", "/uc/pub/member/info", call -> {
            JsonObject user = call.requireUser();
            return AccountEndpoints.userInfo(call.state(), user);
        });

        // Changes the fields sent non-empty (ids: non-zero); answers the user info.
        server.route("POST", "/uc/pub/member/modify", call -> {
            JsonObject user = call.requireUser();
            for (String[] field : new String[][] {{"avatar", "avatar"}, {"country", "country"}, {"gender", "gender"},
                    {"nickname", "nickName"}, {"province", "province"}, {"city", "city"}, {"area", "area"}}) {
                String value = call.param(field[0]);
                if (!AccountEndpoints.isEmpty(value)) {
                    user.addProperty(field[1], value.trim());
                }
            }
            for (String[] field : new String[][] {{"province_id", "provinceId"}, {"city_id", "cityId"}, {"area_id", "areaId"}}) {
                int value = call.intParam(field[0], 0);
                if (value != 0) {
                    user.addProperty(field[1], value);
                }
            }
            String birth = call.param("birth");
            if (!AccountEndpoints.isEmpty(birth)) {
                if (!birth.matches("\\d{4}-\\d{2}-\\d{2}")) {
                    throw new ApiException(NetworkConfig.ERROR_OPERATION, "生日格式不正确");
                }
                user.addProperty("birth", birth);
                String monthDay = birth.substring(5, 7) + birth.substring(8, 10);
                for (String[] constellation : CONSTELLATIONS) {
                    if (monthDay.compareTo(constellation[0]) < 0) {
                        user.addProperty("constellation", constellation[1]);
                        break;
                    }
                }
            }
            return AccountEndpoints.userInfo(call.state(), user);
        });

        // The users the user invited: type 1 those who are not VIP, type 2 the VIPs.
        server.route("POST", "/uc/pub/member/relation", call -> {
            JsonObject user = call.requireUser();
            int type = call.intParam("type", 1);
            List<JsonObject> members = new ArrayList<>();
            int normalNum = 0;
            int vipNum = 0;
            for (JsonObject invitee : call.state().findAll("users", "inviterUid", State.str(user, "uid"))) {
                boolean vip = AccountEndpoints.isVip(invitee);
                if (vip) {
                    vipNum++;
                } else {
                    normalNum++;
                }
                if (vip == (type == 2)) {
                    JsonObject member = new JsonObject();
                    member.addProperty("uid", State.str(invitee, "uid"));
                    member.addProperty("avatar", State.str(invitee, "avatar"));
                    member.addProperty("nickname", State.str(invitee, "nickName"));
                    member.addProperty("bindTime", State.str(invitee, "bindTime"));
                    member.addProperty("levelId", vip ? 2 : 1);
                    member.addProperty("orderd", !call.state().findAll("orders", "uid", State.str(invitee, "uid")).isEmpty());
                    members.add(member);
                }
            }
            int pageNo = call.intParam("page", 1);
            int pageSize = call.intParam("page_size", 20);
            // Page 1 carries the counts however short the list; a later page past its end is no data.
            JsonObject page = pageNo <= 1 ? Commerce.page(members, 1, pageSize) : AccountEndpoints.page(members, pageNo, pageSize);
            if (page != null) {
                page.addProperty("normalNum", normalNum);
                page.addProperty("vipNum", vipNum);
            }
            return page;
        });

        // The invitees who paid for VIP, each with the reward for it ("settings".inviteVipAward).
        server.route("POST", "/uc/pub/member/myAward", call -> {
            JsonObject user = call.requireUser();
            String award = State.str(settings(call), "inviteVipAward");
            List<JsonObject> subordinates = new ArrayList<>();
            for (JsonObject invitee : call.state().findAll("users", "inviterUid", State.str(user, "uid"))) {
                if ("true".equals(State.str(invitee, "paidVip"))) {
                    JsonObject subordinate = new JsonObject();
                    subordinate.addProperty("avatar", State.str(invitee, "avatar"));
                    subordinate.addProperty("nickname", State.str(invitee, "nickName"));
                    subordinate.addProperty("time", State.str(invitee, "bindTime"));
                    subordinate.addProperty("award", award);
                    subordinates.add(subordinate);
                }
            }
            JsonObject page = AccountEndpoints.page(subordinates, call.intParam("page", 1), call.intParam("page_size", 10));
            if (page != null) {
                page.addProperty("avatar", State.str(user, "avatar"));
                page.addProperty("nickname", State.str(user, "nickName"));
                page.addProperty("awards", new BigDecimal(award).multiply(
                        BigDecimal.valueOf(subordinates.size())).toPlainString());
            }
            return page;
        });

        // The new user's gift: VIP for the days of "settings".newUserGift, once, to a non-VIP.
        server.route("POST", "/uc/pub/member/giveVip", call -> {
            JsonObject user = call.requireUser();
            if (!canTakeGift(user)) {
                throw new ApiException(NetworkConfig.ERROR_OPERATION, "您已领取过新人礼包");
            }
            AccountEndpoints.grantVip(user, settings(call).getAsJsonObject("newUserGift").get("vipDays").getAsInt());
            user.addProperty("giftTaken", true);
            return AccountEndpoints.userInfo(call.state(), user);
        });

        // The VIP expiry reminder (a text) within DUE_DAYS of the expiry, unless turned off for it.
        server.route("POST", "/uc/pub/member/due", call -> {
            JsonObject user = call.requireUser();
            String expire = State.str(user, "vipExpireTime");
            if (!AccountEndpoints.isVip(user) || AccountEndpoints.isEmpty(expire)
                    || expire.equals(State.str(user, "dueReminderOff"))) {
                return null;
            }
            Calendar limit = Calendar.getInstance();
            limit.add(Calendar.DAY_OF_MONTH, DUE_DAYS);
            if (expire.compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(limit.getTime())) > 0) {
                return null;
            }
            return "您的会员将于" + expire + "到期，续费后可继续享受会员权益";
        });

        // Turns the reminder off until the VIP expires on another date.
        server.route("POST", "/uc/pub/member/cancelDue", call -> {
            JsonObject user = call.requireUser();
            user.addProperty("dueReminderOff", State.str(user, "vipExpireTime"));
            return AccountEndpoints.userInfo(call.state(), user);
        });

        // Identity verification with an SMS code. A well-formed ID number is approved at once (2),
        // another one rejected (3) with a remark.
        server.route("POST", "/uc/pub/member/auth", call -> {
            JsonObject user = call.requireUser();
            JsonObject auth = call.state().find("userAuths", "uid", State.str(user, "uid"));
            if (auth != null && ("1".equals(State.str(auth, "authStatus")) || "2".equals(State.str(auth, "authStatus")))) {
                throw new ApiException(NetworkConfig.ERROR_OPERATION, "您已提交身份认证");
            }
            String realName = call.requireParam("real_name").trim();
            String certNo = call.requireParam("cert_no").trim().toUpperCase();
            String mp = call.requireParam("mp");
            AccountEndpoints.checkSmsCode(call.state(), mp, call.requireParam("captcha"));
            boolean valid = certNo.matches("\\d{15}|\\d{17}[0-9X]");
            call.state().remove("userAuths", "uid", State.str(user, "uid"));
            auth = new JsonObject();
            auth.addProperty("uid", State.str(user, "uid"));
            auth.addProperty("authStatus", valid ? 2 : 3);
            auth.addProperty("realName", realName);
            auth.addProperty("certNo", certNo);
            auth.addProperty("mp", mp);
            auth.addProperty("certFront", call.param("cert_front"));
            auth.addProperty("certBack", call.param("cert_back"));
            auth.addProperty("remark", valid ? "" : "身份证号码格式不正确，请重新提交");
            auth.addProperty("submittedAt", AccountEndpoints.now());
            call.state().insert("userAuths", auth);
            return auth.deepCopy();
        });

        // The verification; status 0 (not submitted) with the user's phone when there is none.
        server.route("POST", "/uc/pub/member/authInfo", call -> {
            JsonObject user = call.requireUser();
            JsonObject auth = call.state().find("userAuths", "uid", State.str(user, "uid"));
            if (auth != null) {
                return auth.deepCopy();
            }
            JsonObject none = new JsonObject();
            none.addProperty("authStatus", 0);
            none.addProperty("realName", "");
            none.addProperty("certNo", "");
            none.addProperty("mp", State.str(user, "mp"));
            none.addProperty("remark", "");
            return none;
        });
    }

    /** Whether the user may still take the new user's gift. */
    static boolean canTakeGift(JsonObject user) {
        return !AccountEndpoints.isVip(user) && !"true".equals(State.str(user, "giftTaken"));
    }

    /** The "settings" object of the state. */
    static JsonObject settings(Call call) {
        JsonElement settings = call.state().root().get("settings");
        return settings != null && settings.isJsonObject() ? settings.getAsJsonObject() : new JsonObject();
    }
}
