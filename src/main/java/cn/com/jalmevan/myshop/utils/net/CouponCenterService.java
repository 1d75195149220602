/*
 * Declares a Retrofit POST that redeems a code for a user and business type, all passed as query
 * parameters.
 */
package cn.com.jalmevan.myshop.utils.net;

import io.reactivex.Single;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CouponCenterService {

    /**
     * 兑换优惠券
     *
     * @param userId       用户ID
     * @param businessCode 业务类型
     * @return
     */
    @POST("/pub/coupon/exchange")
    Single<Object> exchangeCoupon(@Query("user_id") String userId, @Query("redeem_code") String redeemCode, @Query("business_code") String businessCode);
}
