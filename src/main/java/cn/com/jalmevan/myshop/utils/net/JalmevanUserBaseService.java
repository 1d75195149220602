package cn.com.jalmevan.myshop.utils.net;

import cn.com.jalmevan.myshop.mine.AccountUnregisterStatusBean;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every call sends login_token, uid and type as URL query parameters, including the two POSTs,
 * which carry no body. Apply and recall return the raw response as a String.
 */
public interface JalmevanUserBaseService {
    /**
     * 注销
     *
     * @param loginToken
     * @param uid
     * @param type
     * @return
     */
    @POST("/api/userinfo/applyLogoutShop")
    Single<String> applyUnregister(@Query("login_token") String loginToken, @Query("uid") String uid, @Query("type") int type);

    /**
     * 撤销申请解注销
     *
     * @param loginToken
     * @param uid
     * @param type
     * @return
     */
    @POST("/api/userinfo/recallLogoutShop")
    Single<String> cancelUnregister(@Query("login_token") String loginToken, @Query("uid") String uid, @Query("type") int type);

    /**
     * 查询注销状态
     *
     * @param loginToken
     * @param uid
     * @param type
     * @return
     */
    @GET("/api/userinfo/logoutStatusShop")
    Single<AccountUnregisterStatusBean> logoutStatus(@Query("login_token") String loginToken, @Query("uid") String uid, @Query("type") int type);

}
