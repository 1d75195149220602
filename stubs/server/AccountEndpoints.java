// Part of the stand-in for the shop's backend servers (see BackendServer.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.zalbetix.base.middle.net.NetworkConfig;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-in for the shop's backend servers (see {@link BackendServer}): the account
 * side of the user server. SMS codes, login (phone and code, WeChat), the invite relation that
 * activates an account, the invite code, account cancellation, and opening the user's shop.
 * <p>
 * An SMS code is generated, kept in "smsCodes" and printed to the server's log instead of being
 * sent; a login with it uses it up. A login starts a session ("sessions": token and uid) and
 * answers LoginInfoBean; a phone not known yet makes a new user, who has no refCode (is not
 * active) until an invite code is bound.
 * <p>
 * Also the helpers the other account endpoints share (user info as the app reads it, VIP,
 * times, pages, URLs of this server).
 */
public class AccountEndpoints implements Endpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** How many recommended mentors the first activation page shows (it asks for page size 0). */
    private static final int FIRST_MENTORS = 3;

    @Override
    public void register(BackendServer server) {
        server.route("POST", "/myshop/sms/send", call -> {
            String mobile = call.requireParam("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new ApiException(NetworkConfig.ERROR_OPERATION, "手机号格式不正确");
            }
            String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
            call.state().remove("smsCodes", "mobile", mobile);
            JsonObject sms = new JsonObject();
            sms.addProperty("mobile", mobile);
            sms.addProperty("code", code);
            sms.addProperty("captchaType", call.intParam("captcha_type", 0));
            sms.addProperty("sentAt", now());
            call.state().insert("smsCodes", sms);
            BackendServer.log("SMS code for " + mobile + ": " + code);
            JsonObject result = new JsonObject();
            result.addProperty("mobile", mobile.substring(0, 3) + "****" + mobile.substring(7));
            return result;
        });

        // Phone login (mp, captcha), or with oauth: a WeChat account bound to the phone it brings.
        server.route("POST", "/uc/pub/passport/auth", call -> {
            JsonElement oauth = call.jsonParam("oauth");
            if (oauth != null && oauth.isJsonObject()) {
                JsonObject o = oauth.getAsJsonObject();
                String mp = State.str(o, "mp");
                checkSmsCode(call.state(), mp, State.str(o, "captcha"));
                JsonObject user = call.state().find("users", "mp", mp);
                boolean isNew = user == null;
                if (isNew) {
                    user = newUser(call.state(), mp);
                    if (State.str(o, "nickname") != null) {
                        user.addProperty("nickName", State.str(o, "nickname"));
                    }
                    if (State.str(o, "headimgurl") != null) {
                        user.addProperty("avatar", State.str(o, "headimgurl"));
                    }
                }
                bindWechat(call.state(), user, o);
                return login(call.state(), user, isNew);
            }
            String mp = call.requireParam("mp");
            checkSmsCode(call.state(), mp, call.requireParam("captcha"));
            JsonObject user = call.state().find("users", "mp", mp);
            boolean isNew = user == null;
            if (isNew) {
                user = newUser(call.state(), mp);
            }
            return login(call.state(), user, isNew);
        });

        // Silent WeChat login: no data when no user has this WeChat account yet.
        server.route("POST", "/uc/pub/passport/signByUnionId", call -> {
            JsonObject oauth = oauth(call);
            JsonObject user = call.state().find("users", "wechatUnionId", State.str(oauth, "unionid"));
            return user == null ? null : login(call.state(), user, false);
        });

        server.route("POST", "/uc/pub/passport/bindThirdAcc", call -> {
            JsonObject user = call.requireUser();
            bindWechat(call.state(), user, oauth(call));
            return userInfo(call.state(), user);
        });

        // Binds the inviter whose invite code this is: the account is active from then on.
        server.route("POST", "/uc/pub/passport/bindCode", call -> {
            JsonObject user = call.requireUser();
            if (!isEmpty(State.str(user, "refCode"))) {
                throw new ApiException(NetworkConfig.ERROR_OPERATION, "您已绑定邀请人");
            }
            JsonObject inviter = inviter(call, user);
            user.addProperty("inviterUid", State.str(inviter, "uid"));
            user.addProperty("bindName", State.str(inviter, "nickName"));
            user.addProperty("bindTime", now());
            user.addProperty("refCode", "R" + State.str(user, "uid"));
            return userInfo(call.state(), user);
        });

        // The inviter an invite code names, for the user to confirm.
        server.route("POST", "/uc/pub/passport/invitee", call -> {
            JsonObject user = call.requireUser();
            return shopUser(inviter(call, user));
        });

        // Recommended mentors (users with a recommendation), a page of them; the first page of
        // the activation screen asks for page size 0 and also gets the shop owners the user has
        // ordered from ("orderd").
        server.route("POST", "/uc/pub/passport/recommendList", call -> {
            JsonObject user = call.requireUser();
            int pageSize = call.intParam("page_size", 0);
            List<JsonObject> mentors = new ArrayList<>();
            for (JsonElement row : call.state().table("users")) {
                JsonObject other = row.getAsJsonObject();
                if (!isEmpty(State.str(other, "recommend")) && !State.str(other, "uid").equals(State.str(user, "uid"))) {
                    mentors.add(shopUser(other));
                }
            }
            JsonObject page = page(mentors, call.intParam("page", 1), pageSize > 0 ? pageSize : FIRST_MENTORS);
            if (pageSize <= 0) {
                if (page == null) {
                    page = new JsonObject();
                    page.add("list", new JsonArray());
                    page.addProperty("total", mentors.size());
                    page.addProperty("pageNo", call.intParam("page", 1));
                    page.addProperty("pageSize", FIRST_MENTORS);
                }
                JsonArray orderd = new JsonArray();
                List<String> seen = new ArrayList<>();
                for (JsonObject order : call.state().findAll("orders", "uid", State.str(user, "uid"))) {
                    String shopId = State.str(order, "shopId");
                    JsonObject owner = shopId == null || seen.contains(shopId) ? null : call.state().find("users", "shopId", shopId);
                    if (owner != null) {
                        seen.add(shopId);
                        orderd.add(shopUser(owner));
                    }
                }
                page.add("orderd", orderd);
            }
            return page;
        });

        // The user's own invite code may be changed once, to one nobody has.
        server.route("POST", "/uc/pub/passport/modifycode", call -> {
            JsonObject user = call.requireUser();
            String code = call.requireParam("code").trim();
            if ("1".equals(State.str(user, "isModifyedQrcode"))) {
                throw new ApiException(NetworkConfig.ERROR_OPERATION, "邀请码只能修改一次");
            }
            if (!code.matches("[A-Za-z0-9]{4,16}")) {
                throw new ApiException(NetworkConfig.ERROR_OPERATION, "邀请码为 4 到 16 位字母或数字");
            }
            if (call.state().find("users", "qrCode", code) != null) {
                throw new ApiException(NetworkConfig.ERROR_OPERATION, "该邀请码已被使用");
            }
            user.addProperty("qrCode", code);
            user.addProperty("isModifyedQrcode", 1);
            return userInfo(call.state(), user);
        });

        // Account cancellation: status 1 while an application is pending, 0 without one.
        server.route("POST", "/api/userinfo/applyLogoutShop", call -> {
            JsonObject user = call.requireUser();
            if ("1".equals(State.str(user, "unregisterStatus"))) {
                throw new ApiException(NetworkConfig.ERROR_OPERATION, "您已提交注销申请");
            }
            user.addProperty("unregisterStatus", 1);
            user.addProperty("unregisterAt", now());
            return "注销申请已提交";
        });
        server.route("POST", "/api/userinfo/recallLogoutShop", call -> {
            JsonObject user = call.requireUser();
            if (!"1".equals(State.str(user, "unregisterStatus"))) {
                throw new ApiException(NetworkConfig.ERROR_OPERATION, "没有待撤销的注销申请");
            }
            user.addProperty("unregisterStatus", 0);
            return "注销申请已撤销";
        });
        server.route("GET", "/api/userinfo/logoutStatusShop", call -> {
            JsonObject user = call.requireUser();
            JsonObject status = new JsonObject();
            boolean applied = "1".equals(State.str(user, "unregisterStatus"));
            status.addProperty("status", applied ? 1 : 0);
            status.addProperty("createdAt", applied ? State.str(user, "unregisterAt") : "");
            return status;
        });

        // The tags a new shop can choose.
        server.route("POST", "/mt/pub/seltags/list", call -> {
            JsonArray tags = call.state().table("shopTags").deepCopy();
            for (JsonElement tag : tags) {
                JsonObject t = tag.getAsJsonObject();
                t.addProperty("shop_bk", url(call, State.str(t, "shop_bk")));
                t.addProperty("tag_pic", url(call, State.str(t, "tag_pic")));
            }
            return tags.size() == 0 ? null : tags;
        });

        // Opens the user's shop ("shops": id, uid, name, intro, background, icon, tagId: the chosen
        // tags' ids joined by commas, the first giving background and icon); answers its id. Code -90354: the user has a shop already.
        server.route("POST", "/mt/pub/shop/init", call -> {
            JsonObject user = call.requireUser();
            if (!isEmpty(State.str(user, "shopId"))) {
                throw new ApiException("-90354", "您已开通店铺");
            }
            String name = call.requireParam("name").trim();
            String tagIds = call.param("tag_id") == null ? "" : call.param("tag_id");
            JsonObject tag = null;
            for (String tagId : tagIds.split(",")) {
                JsonObject each = call.state().find("shopTags", "id", tagId.trim());
                if (each == null) {
                    throw new ApiException(NetworkConfig.ERROR_OPERATION, "请选择店铺标签");
                }
                tag = tag == null ? each : tag;
            }
            String shopId = String.valueOf(call.state().nextId("shop"));
            JsonObject shop = new JsonObject();
            shop.addProperty("id", shopId);
            shop.addProperty("uid", State.str(user, "uid"));
            shop.addProperty("name", name);
            shop.addProperty("intro", "");
            shop.addProperty("background", State.str(tag, "shop_bk"));
            shop.addProperty("icon", State.str(tag, "tag_pic"));
            shop.addProperty("tagId", tagIds.replace(" ", ""));
            call.state().insert("shops", shop);
            user.addProperty("shopId", shopId);
            return shopId;
        });
    }

    /** ****************************** 登录 ****************************** */

    /** The oauth parameter (an OauthBean's JSON) with a unionid. */
    private static JsonObject oauth(Call call) throws ApiException {
        JsonElement oauth = call.jsonParam("oauth");
        if (oauth == null || !oauth.isJsonObject() || isEmpty(State.str(oauth.getAsJsonObject(), "unionid"))) {
            throw new ApiException(NetworkConfig.ERROR_OPERATION, "缺少微信授权信息");
        }
        return oauth.getAsJsonObject();
    }

    /** Uses up the SMS code last sent to the mobile; an error answer when it is not that code. */
    static void checkSmsCode(State state, String mobile, String code) throws ApiException {
        JsonObject sms = mobile == null ? null : state.find("smsCodes", "mobile", mobile);
        if (sms == null || code == null || !code.trim().equals(State.str(sms, "code"))) {
            throw new ApiException(NetworkConfig.ERROR_OPERATION, "验证码错误或已失效");
        }
        state.remove("smsCodes", "mobile", mobile);
    }

    /** A new user of this phone: not active (no refCode), with an invite code of its own. */
    private static JsonObject newUser(State state, String mp) {
        String uid = String.valueOf(state.nextId("user"));
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("nickName", "用户" + mp.substring(mp.length() - 4));
        user.addProperty("avatar", "");
        user.addProperty("mp", mp);
        for (String field : new String[] {"gender", "birth", "constellation", "province", "city", "area", "shopId",
                "refCode", "bindName", "vipExpireTime"}) {
            user.addProperty(field, "");
        }
        user.addProperty("provinceId", 0);
        user.addProperty("cityId", 0);
        user.addProperty("areaId", 0);
        user.addProperty("qrCode", "MD" + uid);
        user.addProperty("isModifyedQrcode", 0);
        user.addProperty("levelId", "1");
        user.addProperty("vip", false);
        user.addProperty("paidVip", false);
        user.addProperty("isBindWechat", false);
        user.addProperty("createdAt", now());
        BackendServer.log("new user " + uid + " for " + mp);
        return state.insert("users", user);
    }

    /** Binds the WeChat account of the oauth to the user; it may not belong to another user. */
    private static void bindWechat(State state, JsonObject user, JsonObject oauth) throws ApiException {
        String unionId = State.str(oauth, "unionid");
        if (isEmpty(unionId)) {
            throw new ApiException(NetworkConfig.ERROR_OPERATION, "缺少微信授权信息");
        }
        JsonObject owner = state.find("users", "wechatUnionId", unionId);
        if (owner != null && owner != user) {
            throw new ApiException(NetworkConfig.ERROR_OPERATION, "该微信已绑定其他账号");
        }
        user.addProperty("wechatUnionId", unionId);
        user.addProperty("wechatOpenId", State.str(oauth, "openid"));
        user.addProperty("isBindWechat", true);
    }

    /** A new session of the user: LoginInfoBean. */
    private static JsonObject login(State state, JsonObject user, boolean isNew) {
        JsonObject session = new JsonObject();
        session.addProperty("token", "tk" + randomHex(16));
        session.addProperty("uid", State.str(user, "uid"));
        session.addProperty("createdAt", now());
        state.insert("sessions", session);
        JsonObject loginInfo = new JsonObject();
        loginInfo.addProperty("loginToken", State.str(session, "token"));
        loginInfo.addProperty("isNew", isNew);
        return loginInfo;
    }

    /** The active user whose invite code the "code" parameter is (not the user's own). */
    private static JsonObject inviter(Call call, JsonObject user) throws ApiException {
        JsonObject inviter = call.state().find("users", "qrCode", call.requireParam("code").trim());
        if (inviter == null || isEmpty(State.str(inviter, "refCode"))) {
            throw new ApiException(NetworkConfig.ERROR_OPERATION, "邀请码不存在");
        }
        if (inviter == user) {
            throw new ApiException(NetworkConfig.ERROR_OPERATION, "不能填写自己的邀请码");
        }
        return inviter;
    }

    /** ShopUserBean of a user. */
    private static JsonObject shopUser(JsonObject user) {
        JsonObject bean = new JsonObject();
        bean.addProperty("uid", State.str(user, "uid"));
        bean.addProperty("avatar", State.str(user, "avatar"));
        bean.addProperty("nickName", State.str(user, "nickName"));
        bean.addProperty("recommend", State.str(user, "recommend"));
        bean.addProperty("qrCode", State.str(user, "qrCode"));
        return bean;
    }

    /** ****************************** 用户 ****************************** */

    /**
     * UserInfoBean of the user as it stands: VIP only until its expiry date, the counts of the
     * users it invited and of its usable coupons.
     */
    static JsonObject userInfo(State state, JsonObject user) {
        JsonObject info = user.deepCopy();
        boolean vip = isVip(user);
        info.addProperty("vip", vip);
        info.addProperty("levelId", vip ? "2" : "1");
        int normalNum = 0;
        int vipNum = 0;
        for (JsonObject invitee : state.findAll("users", "inviterUid", State.str(user, "uid"))) {
            if (isVip(invitee)) {
                vipNum++;
            } else {
                normalNum++;
            }
        }
        info.addProperty("normalNum", String.valueOf(normalNum));
        info.addProperty("vipNum", String.valueOf(vipNum));
        info.addProperty("couponNum", CouponEndpoints.usableCount(state, State.str(user, "uid")));
        return info;
    }

    /** Whether the user is a VIP today (until the end of the expiry date). */
    static boolean isVip(JsonObject user) {
        String expire = State.str(user, "vipExpireTime");
        return "true".equals(State.str(user, "vip")) && (isEmpty(expire) || expire.compareTo(today()) >= 0);
    }

    /** Makes the user a VIP for days more (from today, or from the expiry date of a VIP). */
    static void grantVip(JsonObject user, int days) {
        Calendar calendar = Calendar.getInstance();
        String expire = State.str(user, "vipExpireTime");
        if (isVip(user) && !isEmpty(expire)) {
            try {
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(expire));
            } catch (java.text.ParseException e) {
                // Counted from today.
            }
        }
        calendar.add(Calendar.DAY_OF_MONTH, days);
        user.addProperty("vip", true);
        user.addProperty("levelId", "2");
        user.addProperty("vipExpireTime", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(calendar.getTime()));
    }

    /** ****************************** 工具 ****************************** */

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** Today, as "yyyy-MM-dd". */
    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static String randomHex(int bytes) {
        byte[] random = new byte[bytes];
        RANDOM.nextBytes(random);
        StringBuilder hex = new StringBuilder();
        for (byte b : random) {
            hex.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** A path of this server ("gc/files/a.png") as a URL the app can load; other values as they are. */
    static String url(Call call, String path) {
        if (isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path == null ? "" : path;
        }
        return call.baseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * One page (from 1) of the rows as BaseListBean {list, total, pageNo, pageSize}; null (no
     * data) when the page is empty.
     */
    static JsonObject page(List<JsonObject> rows, int pageNo, int pageSize) {
        int page = Math.max(pageNo, 1);
        int from = (page - 1) * pageSize;
        if (from >= rows.size()) {
            return null;
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(from, Math.min(from + pageSize, rows.size()))) {
            list.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.addProperty("total", rows.size());
        result.addProperty("pageNo", page);
        result.addProperty("pageSize", pageSize);
        return result;
    }
}
