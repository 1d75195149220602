/*
 * Declares one Retrofit call that posts a login token as a query parameter and emits a
 * UserInfoBean.
 */
package cn.zalbetix.base.middle.pay;

import cn.zalbetix.base.middle.mode.UserInfoBean;

import io.reactivex.Single;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PhpMerchantService {

    @POST("/uc/pub/member/info")
    public Single<UserInfoBean> getUserInfo(@Query("login_token") String loginToken);
}
