package cn.com.jalmevan.myshop.utils.net;

import cn.com.jalmevan.myshop.shop.mode.RecommendImageBean;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 通用内容服务（getParamRetrofit：参数签名）
 */
public interface JavaGcService {

    /**
     * 推荐图片
     *
     * @param type   图片类别：8 头像，7 店铺背景
     * @param userId 用户 id；不区分用户时为 "noUser"
     */
    @GET("/myshop/gc/image/recommend")
    Single<List<RecommendImageBean>> getRecommendImage(@Query("type") int type, @Query("userId") String userId);
}
