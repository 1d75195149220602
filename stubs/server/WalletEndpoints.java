// Part of the stand-in for the shop's backend servers (see BackendServer.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cn.zalbetix.base.middle.net.NetworkConfig;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-in for the shop's backend servers (see {@link BackendServer}): the wallet
 * server, and the user server's exchange of a login for a wallet token.
 * <p>
 * Wallet tokens ("walletTokens": tk, uid) come from /uc/pub/wallet/exchangeToken; the wallet
 * reads take one as the parameter "token", the writes as the cookie "tk". A wallet ("wallets":
 * uid, balance and overTimeAmount in fen, withdrawableLimit in fen per month (0: none),
 * msLevel, password) is made empty on first use. Withdrawal and binding an account need an
 * apiCallToken from a password check of that scope ("apiCallTokens"), used up by the call.
 * Withdrawals ("withdrawals") wait for review (status 1); the accounts bound are in
 * "walletAccounts" (one per user).
 * <p>
 * The wallet's status: 1 identity not verified, 2 under review, 3 rejected, 5 verified without a
 * cash password, 4 ready.
 */
public class WalletEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        server.route("POST", "/uc/pub/wallet/exchangeToken", call -> {
            JsonObject user = call.requireUser();
            JsonObject token = call.state().find("walletTokens", "uid", State.str(user, "uid"));
            if (token == null) {
                token = new JsonObject();
                token.addProperty("tk", "wt" + AccountEndpoints.randomHex(16));
                token.addProperty("uid", State.str(user, "uid"));
                call.state().insert("walletTokens", token);
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("tk", State.str(token, "tk"));
            return bean;
        });

        server.route("GET", "/myshop/wallet/info", call -> {
            JsonObject user = walletUser(call);
            JsonObject wallet = wallet(call, user);
            long balance = wallet.get("balance").getAsLong();
            long limit = wallet.get("withdrawableLimit").getAsLong();
            long overTime = wallet.get("overTimeAmount").getAsLong();
            JsonObject bean = new JsonObject();
            bean.addProperty("status", status(call, user, wallet));
            bean.addProperty("withdrawable", balance);
            bean.addProperty("restWithdrawable", limit > 0 ? Math.min(balance, Math.max(0, limit - withdrawnThisMonth(call, user))) : balance);
            bean.addProperty("withdrawableLimit", limit);
            bean.addProperty("overTimeAmount", overTime);
            bean.addProperty("hasSurplus", overTime > 0 ? 1 : 0);
            bean.addProperty("msLevel", wallet.get("msLevel").getAsInt());
            return bean;
        });

        server.route("GET", "/myshop/wallet/account/list", call -> {
            JsonObject user = walletUser(call);
            JsonObject account = call.state().find("walletAccounts", "uid", State.str(user, "uid"));
            if (account == null) {
                return null;
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("accountBindId", State.str(account, "accountBindId"));
            bean.addProperty("thirdAccountId", State.str(account, "thirdAccountId"));
            JsonArray list = new JsonArray();
            list.add(bean);
            return list;
        });

        server.route("GET", "/myshop/wallet/withdraw/rules", call -> {
            walletUser(call);
            return rules(call).deepCopy();
        });

        // The user's withdrawals, the newest first.
        server.route("GET", "/myshop/wallet/withdraw/records", call -> {
            JsonObject user = walletUser(call);
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject withdrawal : call.state().findAll("withdrawals", "uid", State.str(user, "uid"))) {
                JsonObject record = new JsonObject();
                for (String field : new String[] {"id", "transNo", "status", "createTime", "withdrawAmt"}) {
                    record.add(field, withdrawal.get(field));
                }
                records.add(0, record);
            }
            return AccountEndpoints.page(records, call.intParam("pageNo", 1), call.intParam("pageSize", 20));
        });

        // Body: amount (fen), account_bind_id, surplus (1: the whole expired balance).
        server.route("POST", "/myshop/wallet/withdraw", call -> {
            JsonObject user = walletUser(call);
            useApiCallToken(call, user, "WITHDRAW");
            JsonObject wallet = wallet(call, user);
            JsonObject account = call.state().find("walletAccounts", "accountBindId", call.requireParam("account_bind_id"));
            if (account == null || !State.str(user, "uid").equals(State.str(account, "uid"))) {
                throw new ApiException(NetworkConfig.ERROR_OPERATION, "提现账户不存在");
            }
            long amount = amount(call);
            boolean surplus = call.intParam("surplus", 0) == 1;
            if (surplus) {
                if (amount <= 0 || amount != wallet.get("overTimeAmount").getAsLong()) {
                    throw new ApiException(NetworkConfig.ERROR_OPERATION, "过期余额需全部提取");
                }
                wallet.addProperty("overTimeAmount", 0);
            } else {
                JsonObject rules = rules(call);
                long balance = wallet.get("balance").getAsLong();
                long limit = wallet.get("withdrawableLimit").getAsLong();
                long rest = limit > 0 ? Math.min(balance, Math.max(0, limit - withdrawnThisMonth(call, user))) : balance;
                if (amount < rules.get("minAmount").getAsLong() || amount > rules.get("maxAmount").getAsLong()) {
                    throw new ApiException(NetworkConfig.ERROR_OPERATION, "提现金额不在允许范围内");
                }
                if (amount > rest) {
                    throw new ApiException(NetworkConfig.ERROR_OPERATION, "可提现金额不足");
                }
                wallet.addProperty("balance", balance - amount);
            }
            long id = call.state().nextId("withdrawal");
            JsonObject withdrawal = new JsonObject();
            withdrawal.addProperty("id", id);
            withdrawal.addProperty("uid", State.str(user, "uid"));
            withdrawal.addProperty("transNo", "W" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + id);
            withdrawal.addProperty("status", 1);
            withdrawal.addProperty("createTime", System.currentTimeMillis());
            withdrawal.addProperty("withdrawAmt", BigDecimal.valueOf(amount, 2).toPlainString());
            withdrawal.addProperty("amount", amount);
            withdrawal.addProperty("surplus", surplus ? 1 : 0);
            withdrawal.addProperty("accountBindId", State.str(account, "accountBindId"));
            call.state().insert("withdrawals", withdrawal);
            JsonObject result = new JsonObject();
            result.addProperty("transNo", State.str(withdrawal, "transNo"));
            return result;
        });

        // Body: provider, third_account_id, name, mobile, sms_code; replaces the bound account.
        server.route("POST", "/myshop/wallet/account/bind", call -> {
            JsonObject user = walletUser(call);
            useApiCallToken(call, user, "ACCOUNT_BIND");
            String thirdAccountId = call.requireParam("third_account_id").trim();
            AccountEndpoints.checkSmsCode(call.state(), call.requireParam("mobile"), call.requireParam("sms_code"));
            call.state().remove("walletAccounts", "uid", State.str(user, "uid"));
            JsonObject account = new JsonObject();
            account.addProperty("accountBindId", String.valueOf(call.state().nextId("walletAccount")));
            account.addProperty("uid", State.str(user, "uid"));
            account.addProperty("provider", call.intParam("provider", 5));
            account.addProperty("thirdAccountId", thirdAccountId);
            account.addProperty("name", call.param("name"));
            call.state().insert("walletAccounts", account);
            JsonObject result = new JsonObject();
            result.addProperty("accountBindId", State.str(account, "accountBindId"));
            return result;
        });

        // Body: password. Answers an apiCallToken for the scope (WITHDRAW or ACCOUNT_BIND).
        server.route("POST", "/myshop/wallet/password/check", call -> {
            JsonObject user = walletUser(call);
            String scope = call.requireParam("scope");
            String password = State.str(wallet(call, user), "password");
            if (AccountEndpoints.isEmpty(password)) {
                throw new ApiException(NetworkConfig.ERROR_OPERATION, "请先设置提现密码");
            }
            if (!password.equals(call.param("password"))) {
                throw new ApiException(NetworkConfig.ERROR_OPERATION, "提现密码错误");
            }
            JsonObject token = new JsonObject();
            token.addProperty("apiCallToken", "ac" + AccountEndpoints.randomHex(16));
            token.addProperty("uid", State.str(user, "uid"));
            token.addProperty("scope", scope);
            call.state().insert("apiCallTokens", token);
            JsonObject bean = new JsonObject();
            bean.addProperty("apiCallToken", State.str(token, "apiCallToken"));
            return bean;
        });

        // Body: password; only while none is set.
        server.route("POST", "/myshop/wallet/password/set", call -> {
            JsonObject user = walletUser(call);
            JsonObject wallet = wallet(call, user);
            if (!AccountEndpoints.isEmpty(State.str(wallet, "password"))) {
                throw new ApiException(NetworkConfig.ERROR_OPERATION, "已设置提现密码");
            }
            return setPassword(wallet, call.param("password"));
        });

        // Body: old_password, new_password.
        server.route("POST", "/myshop/wallet/password/reset", call -> {
            JsonObject user = walletUser(call);
            JsonObject wallet = wallet(call, user);
            String old = State.str(wallet, "password");
            if (AccountEndpoints.isEmpty(old) || !old.equals(call.param("old_password"))) {
                throw new ApiException(NetworkConfig.ERROR_OPERATION, "原提现密码错误");
            }
            return setPassword(wallet, call.param("new_password"));
        });

        // Body: sms_code, mobile (the user's), password.
        server.route("POST", "/myshop/wallet/password/resetBySms", call -> {
            JsonObject user = walletUser(call);
            String mobile = call.requireParam("mobile");
            if (!mobile.equals(State.str(user, "mp"))) {
                throw new ApiException(NetworkConfig.ERROR_OPERATION, "手机号与账号不符");
            }
            AccountEndpoints.checkSmsCode(call.state(), mobile, call.requireParam("sms_code"));
            return setPassword(wallet(call, user), call.param("password"));
        });
    }

    /** The user of the wallet token: the "token" parameter, or else the cookie "tk". */
    private static JsonObject walletUser(Call call) throws ApiException {
        String tk = call.param("token");
        String cookie = call.header("Cookie");
        if (AccountEndpoints.isEmpty(tk) && cookie != null) {
            for (String piece : cookie.split(";")) {
                String p = piece.trim();
                if (p.startsWith("tk=")) {
                    tk = p.substring(3);
                }
            }
        }
        JsonObject token = AccountEndpoints.isEmpty(tk) ? null : call.state().find("walletTokens", "tk", tk);
        JsonObject user = token == null ? null : call.state().find("users", "uid", State.str(token, "uid"));
        if (user == null) {
            throw new ApiException(NetworkConfig.ERROR_LOGIN_INVALID, "钱包登录已失效，请重新登录");
        }
        return user;
    }

    /** The user's wallet, made empty on first use. */
    private static JsonObject wallet(Call call, JsonObject user) {
        JsonObject wallet = call.state().find("wallets", "uid", State.str(user, "uid"));
        if (wallet == null) {
            wallet = new JsonObject();
            wallet.addProperty("uid", State.str(user, "uid"));
            wallet.addProperty("balance", 0);
            wallet.addProperty("overTimeAmount", 0);
            wallet.addProperty("withdrawableLimit", 0);
            wallet.addProperty("msLevel", 0);
            wallet.addProperty("password", "");
            call.state().insert("wallets", wallet);
        }
        return wallet;
    }

    private static int status(Call call, JsonObject user, JsonObject wallet) {
        JsonObject auth = call.state().find("userAuths", "uid", State.str(user, "uid"));
        String authStatus = auth == null ? "0" : State.str(auth, "authStatus");
        if ("1".equals(authStatus)) {
            return 2;
        }
        if ("3".equals(authStatus)) {
            return 3;
        }
        if (!"2".equals(authStatus)) {
            return 1;
        }
        return AccountEndpoints.isEmpty(State.str(wallet, "password")) ? 5 : 4;
    }

    /** Fen withdrawn from the balance this month (withdrawals not rejected or failed). */
    private static long withdrawnThisMonth(Call call, JsonObject user) {
        String month = new SimpleDateFormat("yyyyMM", Locale.ROOT).format(new Date());
        long sum = 0;
        for (JsonObject withdrawal : call.state().findAll("withdrawals", "uid", State.str(user, "uid"))) {
            int status = withdrawal.get("status").getAsInt();
            boolean thisMonth = month.equals(new SimpleDateFormat("yyyyMM", Locale.ROOT).format(new Date(withdrawal.get("createTime").getAsLong())));
            if (thisMonth && status != 3 && status != 6 && !"1".equals(State.str(withdrawal, "surplus"))) {
                sum += withdrawal.get("amount").getAsLong();
            }
        }
        return sum;
    }

    private static JsonObject rules(Call call) {
        return call.state().root().get("withdrawRules").getAsJsonObject();
    }

    /** The amount parameter in fen (a number or its text). */
    private static long amount(Call call) throws ApiException {
        try {
            return new BigDecimal(call.requireParam("amount")).longValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            throw new ApiException(NetworkConfig.ERROR_OPERATION, "提现金额不正确");
        }
    }

    /** Uses up the api_call_token parameter, which must be the user's, of this scope. */
    private static void useApiCallToken(Call call, JsonObject user, String scope) throws ApiException {
        JsonObject token = call.state().find("apiCallTokens", "apiCallToken", call.param("api_call_token"));
        if (token == null || !State.str(user, "uid").equals(State.str(token, "uid")) || !scope.equals(State.str(token, "scope"))) {
            throw new ApiException(NetworkConfig.ERROR_OPERATION, "请先验证提现密码");
        }
        call.state().remove("apiCallTokens", "apiCallToken", State.str(token, "apiCallToken"));
    }

    private static JsonObject setPassword(JsonObject wallet, String password) throws ApiException {
        if (password == null || !password.matches("\\d{6}")) {
            throw new ApiException(NetworkConfig.ERROR_OPERATION, "提现密码为 6 位数字");
        }
        wallet.addProperty("password", password);
        JsonObject result = new JsonObject();
        result.addProperty("passwordSet", true);
        return result;
    }
}
