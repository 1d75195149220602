package cn.com.jalmevan.myshop.utils.net;

import cn.com.jalmevan.myshop.main.bean.AdListBean;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 广告服务（getParamRetrofit：参数签名）
 */
public interface JavaAdService {

    /**
     * 广告位的广告
     *
     * @param params locationId（广告位：119 启动页，120 我的）、app_version、client_type、device_id、
     *               time（秒）与 token，都作为查询参数发送
     */
    @GET("/myshop/ad/list")
    Single<AdListBean> getAppLaunchAd(@QueryMap Map<String, Object> params);
}
