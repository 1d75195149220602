/*
 * Declares one Retrofit call that posts the login token and order id as query parameters to the
 * pay-success path and emits a single PayResultBean.
 */
package cn.zalbetix.base.middle.pay;

import cn.zalbetix.base.middle.pay.mode.PayResultBean;

import io.reactivex.Single;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface JavaOrderService {

    /**
     * 支付回调
     */
    @POST("/myshop/pay/success")
    Single<PayResultBean> paySuccess(@Query("token") String token, @Query("orderId") String orderId);
}
