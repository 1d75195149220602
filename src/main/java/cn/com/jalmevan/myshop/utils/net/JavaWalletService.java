package cn.com.jalmevan.myshop.utils.net;

import cn.com.jalmevan.myshop.mine.bean.CashRecordBean;
import cn.com.jalmevan.myshop.mine.bean.PasswordResultBean;
import cn.com.jalmevan.myshop.mine.bean.WalletInfoBean;
import cn.com.jalmevan.myshop.mine.bean.WithdrawBindAcountBean;
import cn.com.jalmevan.myshop.mine.bean.WithdrawRules;
import cn.zalbetix.base.middle.net.wrapper.BaseListBean;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 钱包服务（getParamRetrofit：参数签名）
 * <p>
 * The wallet token is InitConstant.loginTokenForWallet. The reads take it as the query parameter
 * "token"; the writes send it as the cookie "tk=TOKEN" (callers pass the whole cookie value) and
 * carry their fields as a JSON body. userType is 1 (a shop user) in every call.
 */
public interface JavaWalletService {

    /**
     * 钱包信息
     */
    @GET("/myshop/wallet/info")
    Single<WalletInfoBean> getWalletInfoBean(@Query("user_id") String userId, @Query("token") String token,
                                             @Query("userType") int userType);

    /**
     * 已绑定的提现账户
     */
    @GET("/myshop/wallet/account/list")
    Single<List<WithdrawBindAcountBean>> getWalletWithBindAcountList(@Query("user_id") String userId, @Query("token") String token,
                                                                    @Query("userType") int userType);

    /**
     * 提现规则
     */
    @GET("/myshop/wallet/withdraw/rules")
    Single<WithdrawRules> getWalletWithdrawRules(@Query("token") String token);

    /**
     * 提现记录
     */
    @GET("/myshop/wallet/withdraw/records")
    Single<BaseListBean<CashRecordBean>> getWalletToCashRecord(@Header("Cookie") String cookie, @Query("user_id") String userId,
                                                               @Query("userType") int userType, @Query("pageNo") int pageNo,
                                                               @Query("pageSize") int pageSize);

    /**
     * 提现
     *
     * @param apiCallToken 支付密码验证后得到的凭证（PasswordResultBean.apiCallToken）
     * @param body         amount（分）、account_bind_id、userType、surplus（1 提取全部余额）
     */
    @POST("/myshop/wallet/withdraw")
    Single<Object> getWalletToCash(@Header("Cookie") String cookie, @Query("user_id") String userId,
                                   @Query("api_call_token") String apiCallToken, @Body Map<String, Object> body);

    /**
     * 绑定提现账户
     *
     * @param apiCallToken 支付密码验证后得到的凭证
     * @param body         user_id、provider（5 支付宝）、third_account_id、userType、name、mobile、sms_code
     */
    @POST("/myshop/wallet/account/bind")
    Single<Object> getWalletToBindAccount(@Header("Cookie") String cookie, @Query("user_id") String userId,
                                          @Query("api_call_token") String apiCallToken, @Body Map<String, Object> body);

    /**
     * 验证支付密码
     *
     * @param scope "WITHDRAW"（提现）或 "ACCOUNT_BIND"（绑定账户）
     * @param body  user_id、password、userType
     */
    @POST("/myshop/wallet/password/check")
    Single<PasswordResultBean> getWalletPasswordcheck(@Header("Cookie") String cookie, @Query("scope") String scope,
                                                      @Body Map<String, Object> body);

    /**
     * 设置支付密码
     *
     * @param body password、userType
     */
    @POST("/myshop/wallet/password/set")
    Single<Object> getWalletPasswordSet(@Header("Cookie") String cookie, @Query("user_id") String userId,
                                        @Body Map<String, Object> body);

    /**
     * 用旧密码修改支付密码
     *
     * @param body old_password、new_password、userType
     */
    @POST("/myshop/wallet/password/reset")
    Single<Object> getWalletPasswordReSet(@Header("Cookie") String cookie, @Query("user_id") String userId,
                                          @Body Map<String, Object> body);

    /**
     * 用短信验证码重设支付密码
     *
     * @param body sms_code、mobile、password、userType
     */
    @POST("/myshop/wallet/password/resetBySms")
    Single<Object> getWalletPasswordReSetByPhone(@Header("Cookie") String cookie, @Query("user_id") String userId,
                                                 @Body Map<String, Object> body);
}
