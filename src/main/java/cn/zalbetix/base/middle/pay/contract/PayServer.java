/*
 * Declares the Retrofit endpoints for payment: fetch the pay methods offered for an order, and
 * post an order id with pay type to get channel-specific payment parameters.
 */
package cn.zalbetix.base.middle.pay.contract;

import cn.zalbetix.base.middle.pay.mode.PayBean;
import cn.zalbetix.base.middle.pay.mode.PayWayBean;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PayServer {

    @GET("/myshop/payway")
    Single<List<PayWayBean>> requestPayWay(@Query("token") String token, @Query("orderId") String orderId);

    @POST("/myshop/pay")
    Single<PayBean> getPayRequest(@Query("token") String token, @Query("orderId") String orderId, @Query("payType") int payType);

}
