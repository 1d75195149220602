package cn.com.jalmevan.myshop.utils.net;

import io.reactivex.Single;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 短信服务（getConverterRetrofit：不加 token 与签名）
 */
public interface JavaSmsService {

    /**
     * 发送短信验证码
     *
     * @param mobile      手机号
     * @param captchaType 验证码类型，与登录接口的 captcha_type 相同（301）
     * @return the backend's acknowledgement; its content is not used
     */
    @POST("/myshop/sms/send")
    Single<Object> sendSmsCode(@Query("mobile") String mobile, @Query("captcha_type") int captchaType);
}
